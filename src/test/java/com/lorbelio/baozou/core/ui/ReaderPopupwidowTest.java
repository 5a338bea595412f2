/*
 * Checks that the font buttons in ReaderPopupwidow's settings panel move the shared ReadConfig
 * text size one step at a time and refuse to pass MAX_TEXT_SIZE or MIN_TEXT_SIZE. open builds a
 * bare Activity, creates the popup with a counting Listener and clicks tv_setting before returning
 * the content view. The size lives in the application config, so it is set directly before each
 * open.
 */
package com.lorbelio.baozou.core.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.core.ReadConfig;
import com.lorbelio.baozou.reader.ReaderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderPopupwidowTest {

    /**
     * Counts updateFontSize callbacks across both popups in the test. Trace: up to MAX (1),
     * refused up, down to MAX-1 (2), down to MIN (3), refused down, so it ends at 3.
     */
    private int updates;

    @Test
    public void fontButtonsStopAtReadConfigLimits() {
        ReadConfig config = ReaderApplication.getConfig().getReadConfig();
        // Starting one below the maximum makes the first click reach the limit and the second one
        // hit the refusal.
        config.setTextSize(ReadConfig.MAX_TEXT_SIZE - 1);
        View root = open();
        root.findViewById(R.id.tv_font_up).performClick();
        root.findViewById(R.id.tv_font_up).performClick();
        assertEquals(ReadConfig.MAX_TEXT_SIZE, config.getTextSize());
        // Only one update is counted, so the refused click does not call back.
        assertEquals(1, updates);
        assertEquals("已经是最大号字体了", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.tv_font_down).performClick();
        // A step down still works from the limit, so the refusal does not lock the buttons.
        assertEquals(ReadConfig.MAX_TEXT_SIZE - 1, config.getTextSize());

        config.setTextSize(ReadConfig.MIN_TEXT_SIZE + 1);
        root = open();
        root.findViewById(R.id.tv_font_down).performClick();
        root.findViewById(R.id.tv_font_down).performClick();
        assertEquals(ReadConfig.MIN_TEXT_SIZE, config.getTextSize());
        assertEquals(3, updates);
        assertEquals("已经是最小号字体了", ShadowToast.getTextOfLatestToast());
        // The label reflects the size after the refused click, which is still the minimum.
        assertEquals("当前字体：" + ReadConfig.MIN_TEXT_SIZE,
                ((TextView) root.findViewById(R.id.tv_font_number)).getText().toString());
    }

    private View open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = new ReaderPopupwidow(activity, new Listener()).getContentView();
        // The settings entry is clicked first, as from the reader menu, before the font buttons
        // are used.
        root.findViewById(R.id.tv_setting).performClick();
        return root;
    }

    /**
     * Only updateFontSize is counted; the other callbacks do nothing because this test does not
     * reach them.
     */
    private class Listener implements ReaderPopupwidow.PopupCallBackLisener {
        public void updateFontSize() { updates++; }
        public void seekbarReadLisener(SeekBar seekBar) {}
        public void reset() {}
        public void readChapterUp() {}
        public void readChapterDown() {}
        public void showCatalog() {}
        public void changeBackgroud(int type) {}
        public void changeSlipe(int type) {}
        public void cache() {}
    }
}
