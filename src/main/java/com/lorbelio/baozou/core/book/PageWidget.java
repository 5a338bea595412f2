package com.lorbelio.baozou.core.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page view of the reader. Mode decides how a page turns.
 */
public class PageWidget extends View {

	/**
	 * The order follows the reading settings' page-mode views and the reader menu's codes:
	 * 0 curl (simulation), 1 shift (translate), 2 fade (up-down), 3 none (turns at once).
	 */
	public enum Mode {
		CURL(0), SHIFT(1), FADE(2), NONE(3);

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

	public PageWidget(Context context) {
		super(context);
	}

	public PageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
