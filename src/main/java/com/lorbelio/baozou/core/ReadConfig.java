/*
 * Keeps each reading setting in a field that the constructor loads once, and getters hand it out
 * from memory. Each setter changes the field and then the stored value, so a ReadConfig built
 * later starts from the latest choice. The two modes are stored as their index numbers and turned
 * back through getMode and getTiredMode, which fall back to CURL and NONE for a number no constant
 * has. Only the text size is range-checked.
 */
package com.lorbelio.baozou.core;

import android.content.Context;

import com.lorbelio.baozou.core.book.PageWidget;
import com.lorbelio.baozou.util.SharedPreferencesUtils;

/**
 * The reader's settings: text size, line spacing, brightness, page mode and tired mode. They are
 * read from the preferences when built, and every set writes its value back at once.
 */
public class ReadConfig {

	public static final int MIN_TEXT_SIZE = 12;
	public static final int MAX_TEXT_SIZE = 30;
	public static final int DEFAULT_TEXT_SIZE = 18;

	/**
	 * Line height as a multiple of the text size, by index: 0 big, 1 default, 2 middle, 3 small.
	 */
	private static final float[] LINE_SPACINGS = {1.8f, 1.5f, 1.4f, 1.2f};

	private static final String KEY_TEXT_SIZE = "read_text_size";
	private static final String KEY_LINE_SPACING = "read_line_spacing_index";
	private static final String KEY_BRIGHTNESS = "read_brightness";
	private static final String KEY_SCROLL_MODE = "read_scroll_mode";
	private static final String KEY_TIRED_MODE = "read_tired_mode";
	private static final String KEY_BACKGROUND = "read_background";

	/**
	 * How long one may read before the reader suggests a rest; NONE never reminds.
	 */
	public enum TiredMode {
		/**
		 * index is the stored number and is given explicitly, so reordering the constants does not
		 * change what a stored value means.
		 */
		MIN30(0, 30), HOUR1(1, 60), HOUR3(2, 180), NONE(3, 0);

		public int index;
		private int minutes;

		TiredMode(int index, int minutes) {
			this.index = index;
			this.minutes = minutes;
		}

		/**
		 * The interval in milliseconds, 0 for NONE.
		 */
		public long getMillis() {
			// The 60L makes the product a long: MIN30 gives 30 × 60 × 1000 = 1 800 000 ms, and
			// HOUR3 gives 10 800 000.
			return minutes * 60L * 1000L;
		}

		/**
		 * An unknown index gives NONE.
		 */
		public static TiredMode getTiredMode(int index) {
			for (TiredMode mode : values()) {
				if (mode.index == index) {
					return mode;
				}
			}
			return NONE;
		}
	}

	private Context context;
	private int textSize;
	private int lineSpacingIndex;
	private int readBrightness;
	private PageWidget.Mode scrollMode;
	private TiredMode tiredMode;
	private int background;

	public ReadConfig(Context context) {
		this.context = context;
		// When nothing is stored, the defaults are size 18, spacing index 1, brightness 128, curl
		// pages, no rest reminder and background 0. Stored values are taken as they are, without
		// the range check that setTextSize makes.
		textSize = SharedPreferencesUtils.getInt(context, KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
		lineSpacingIndex = SharedPreferencesUtils.getInt(context, KEY_LINE_SPACING, 1);
		readBrightness = SharedPreferencesUtils.getInt(context, KEY_BRIGHTNESS, 128);
		scrollMode = PageWidget.Mode.getMode(
				SharedPreferencesUtils.getInt(context, KEY_SCROLL_MODE, PageWidget.Mode.CURL.index));
		tiredMode = TiredMode.getTiredMode(
				SharedPreferencesUtils.getInt(context, KEY_TIRED_MODE, TiredMode.NONE.index));
		background = SharedPreferencesUtils.getInt(context, KEY_BACKGROUND, 0);
	}

	/**
	 * The text size in sp.
	 */
	public int getTextSize() {
		return textSize;
	}

	/**
	 * Takes sizes from MIN_TEXT_SIZE to MAX_TEXT_SIZE; any other size returns false and keeps the
	 * old one.
	 */
	public boolean setTextSize(int textSize) {
		if (textSize < MIN_TEXT_SIZE || textSize > MAX_TEXT_SIZE) {
			return false;
		}
		this.textSize = textSize;
		SharedPreferencesUtils.putInt(context, KEY_TEXT_SIZE, textSize);
		return true;
	}

	public int getLineSpacingIndex() {
		return lineSpacingIndex;
	}

	/**
	 * index 0 big, 1 default, 2 middle, 3 small.
	 */
	public void setLineSpacingIndex(int lineSpacingIndex) {
		// The index is stored unchecked. It must be 0 to 3, because getLineSpacing uses it to
		// index LINE_SPACINGS.
		this.lineSpacingIndex = lineSpacingIndex;
		SharedPreferencesUtils.putInt(context, KEY_LINE_SPACING, lineSpacingIndex);
	}

	/**
	 * The line height as a multiple of the text size for the current index.
	 */
	public float getLineSpacing() {
		// For example, text size 18 at index 1 gives a line height of 18 × 1.5 = 27.
		return LINE_SPACINGS[lineSpacingIndex];
	}

	/**
	 * 0..255.
	 */
	public int getReadBrightness() {
		return readBrightness;
	}

	public void setReadBrightness(int readBrightness) {
		this.readBrightness = readBrightness;
		SharedPreferencesUtils.putInt(context, KEY_BRIGHTNESS, readBrightness);
	}

	public PageWidget.Mode getScrollMode() {
		return scrollMode;
	}

	public void setScrollMode(PageWidget.Mode scrollMode) {
		this.scrollMode = scrollMode;
		// The index, not the name or ordinal, is stored, matching what the constructor reads back
		// through getMode.
		SharedPreferencesUtils.putInt(context, KEY_SCROLL_MODE, scrollMode.index);
	}

	public TiredMode getTiredMode() {
		return tiredMode;
	}

	public void setTiredMode(TiredMode tiredMode) {
		this.tiredMode = tiredMode;
		SharedPreferencesUtils.putInt(context, KEY_TIRED_MODE, tiredMode.index);
	}

	/**
	 * The reader's background: 0 white, 1 night, 2 paper, 3 eye-care.
	 */
	public int getBackground() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
		SharedPreferencesUtils.putInt(context, KEY_BACKGROUND, background);
	}
}
