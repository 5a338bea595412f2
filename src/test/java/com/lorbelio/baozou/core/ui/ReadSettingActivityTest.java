/*
 * Checks that choices made in ReadSettingActivity survive into a new instance and into the config
 * objects that read them. Four options are clicked on one instance, which is then finished. A
 * second instance must show them as selected, by a dark gray background or by the radio drawable's
 * resource id. Fresh ReadConfig and UserSettings objects must report the same values.
 */
package com.lorbelio.baozou.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.core.ReadConfig;
import com.lorbelio.baozou.core.book.PageWidget;
import com.lorbelio.baozou.reader.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadSettingActivityTest {

    @Test
    public void choicesPersistIntoNewActivityAndPreferences() {
        Activity first = Robolectric.buildActivity(ReadSettingActivity.class).setup().get();
        first.findViewById(R.id.set_page_fade_tv).performClick();
        first.findViewById(R.id.set_tired_hour1_tv).performClick();
        first.findViewById(R.id.set_lastread_tv).performClick();
        // A single click on the notify row leaves notices off, as the unselected icon and
        // isNotice() show below.
        first.findViewById(R.id.set_nofity_layout).performClick();
        first.finish();

        Activity second = Robolectric.buildActivity(ReadSettingActivity.class).setup().get();
        int gray = second.getColor(R.color.dark_gray);
        assertEquals(gray, color(second, R.id.set_page_fade_tv));
        // Checking an unchosen sibling shows that the gray marks only the chosen option, not every
        // option.
        assertTrue(gray != color(second, R.id.set_page_cur_tv));
        assertEquals(gray, color(second, R.id.set_tired_hour1_tv));
        assertTrue(gray != color(second, R.id.set_tired_none_tv));
        // Index 2 of getCompoundDrawables() is the right-hand drawable, where the selected mark
        // sits.
        Drawable last = ((TextView) second.findViewById(R.id.set_lastread_tv)).getCompoundDrawables()[2];
        assertEquals(R.drawable.radio_button_selected, shadowOf(last).getCreatedFromResId());
        Drawable notify = ((ImageView) second.findViewById(R.id.set_notify_check_iv)).getDrawable();
        assertEquals(R.drawable.radio_button_unselecte, shadowOf(notify).getCreatedFromResId());

        ReadConfig config = new ReadConfig(second);
        // The fade option is stored as the UP_DOWN scroll mode.
        assertEquals(PageWidget.Mode.UP_DOWN, config.getScrollMode());
        assertEquals(ReadConfig.TiredMode.HOUR1, config.getTiredMode());
        UserSettings user = new UserSettings(second);
        assertTrue(user.isIsOpenLast());
        assertFalse(user.isNotice());
    }

    /**
     * Casts the background to ColorDrawable, so it throws ClassCastException for a view whose
     * background is any other drawable.
     */
    private static int color(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }
}
