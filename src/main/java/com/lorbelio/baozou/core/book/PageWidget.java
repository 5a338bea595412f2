/*
 * Draws the lines of one page with its own paint, and animates a turn between the page it showed
 * and the one given to setLines. setLines keeps the old page, records the direction and drives
 * progress from 0 to 1 over 300 ms. onDraw places both pages by progress according to mode, and
 * draws only the new page once progress reaches 1.
 */
package com.lorbelio.baozou.core.book;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Vector;

/**
 * The page view of the reader. Mode decides how a page turns.
 */
public class PageWidget extends View {

	/**
	 * The order follows the reading settings' page-mode views and the reader menu's codes:
	 * 0 curl (simulation), 1 shift (translate), 2 up-down (the page slides in from the top), 3 none
	 * (turns at once).
	 */
	public enum Mode {
		CURL(0), SHIFT(1), UP_DOWN(2), NONE(3);

		public int index;

		Mode(int index) {
			this.index = index;
		}

		/**
		 * An unknown index gives CURL.
		 */
		public static Mode getMode(int index) {
			for (Mode mode : values()) {
				if (mode.index == index) {
					return mode;
				}
			}
			return CURL;
		}
	}

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint bgPaint = new Paint();
	private float lineHeight;
	private Mode mode = Mode.CURL;
	private Vector<String> lines = new Vector<String>();
	private Vector<String> oldLines;
	private int direction;
	private float progress = 1;
	private ValueAnimator animator;

	public PageWidget(Context context) {
		super(context);
	}

	public PageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The text paint, also the one the pages are measured with.
	 */
	public Paint getPaint() {
		return paint;
	}

	public void setLineHeight(float lineHeight) {
		this.lineHeight = lineHeight;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setColors(int background, int text) {
		bgPaint.setColor(background);
		paint.setColor(text);
		setBackgroundColor(background);
	}

	public Vector<String> getLines() {
		return lines;
	}

	/**
	 * Shows a page from the given slot: from next (forward) or previous (back) it turns the way
	 * the mode says; from current, or in mode NONE, it shows at once.
	 */
	public void setLines(Vector<String> page, BookView.PageIndex from) {
		// A turn still running is cut short, and the page it was bringing in becomes the old page
		// of this turn.
		if (animator != null) {
			animator.cancel();
		}
		oldLines = lines;
		lines = page;
		direction = from == BookView.PageIndex.next ? 1 : from == BookView.PageIndex.previous ? -1 : 0;
		// A progress of 1 shows the new page at once; it drops to 0 only when a turn is animated.
		progress = 1;
		if (direction != 0 && mode != Mode.NONE) {
			animator = ValueAnimator.ofFloat(0, 1).setDuration(300);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					progress = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			progress = 0;
			animator.start();
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		if (progress >= 1) {
			drawPage(canvas, lines, 0, 0, false);
		} else if (mode == Mode.SHIFT) {
			// Going forward with width 1000 at progress 0.25, the old page sits at -250 and the
			// new one at 750, both moving left.
			drawPage(canvas, oldLines, -direction * width * progress, 0, false);
			drawPage(canvas, lines, direction * width * (1 - progress), 0, false);
		} else if (mode == Mode.UP_DOWN) {
			// Going forward, the old page moves down and the new one comes in from one page height
			// above.
			drawPage(canvas, oldLines, 0, direction * getHeight() * progress, false);
			drawPage(canvas, lines, 0, -direction * getHeight() * (1 - progress), false);
		} else if (direction > 0) {
			drawPage(canvas, lines, 0, 0, false);
			drawPage(canvas, oldLines, -width * progress, 0, true);
		} else {
			drawPage(canvas, oldLines, 0, 0, false);
			drawPage(canvas, lines, -width * (1 - progress), 0, true);
		}
	}

	private void drawPage(Canvas canvas, Vector<String> page, float dx, float dy, boolean cover) {
		canvas.save();
		canvas.translate(dx, dy);
		if (cover) {
			// The background rectangle hides the page beneath wherever the sliding page lies over
			// it.
			canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
		}
		for (int i = 0; i < page.size(); i++) {
			// Each baseline is the top padding plus i line heights plus the text size, so the
			// first line's glyphs begin near the padding.
			canvas.drawText(page.get(i), getPaddingLeft(), getPaddingTop() + i * lineHeight + paint.getTextSize(), paint);
		}
		// restore undoes the translate, so the next page is drawn from the unshifted origin.
		canvas.restore();
	}
}
