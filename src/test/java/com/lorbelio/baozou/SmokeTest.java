package com.lorbelio.baozou;

import static org.junit.Assert.assertNotNull;

import com.lorbelio.baozou.core.ui.ReadSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        assertNotNull(Robolectric.buildActivity(ReadSettingActivity.class).setup().get());
    }
}
