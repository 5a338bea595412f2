/*
 * Drives the top-up screen for user 1002 from the option list to the payment dialog. The options
 * arrive from the stub server, and pay refuses until one is picked. Picking marks one row with a
 * red border. Paying through the dialog's alipay row ends in the unpaid toast.
 */
package com.lorbelio.baozou.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;
import com.lorbelio.baozou.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeHtmlActivityTest {

    @Test
    public void pickedOptionPaidByAlipayIsAnsweredUnpaid() {
        TestSupport.startServer();
        // The uid is stored before setup, so it is present when the screen first runs.
        SharedPreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "uid", 1002);
        ChargeHtmlActivity activity = Robolectric.setupActivity(ChargeHtmlActivity.class);
        final RecyclerView list = activity.findViewById(R.id.charge_list);
        // The adapter is set only once the options arrive, so the wait is on the adapter itself.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        // Layout is forced so that getChildAt has rows to return.
        TestSupport.rowsShown(list);
        assertEquals(6, list.getAdapter().getItemCount());

        activity.findViewById(R.id.charge_pay).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // With nothing picked, no payment dialog opens.
        assertNull(ShadowDialog.getLatestDialog());

        list.getChildAt(0).performClick();
        // The list is laid out again after each click so that the rows show their rebound
        // backgrounds.
        TestSupport.rowsShown(list);
        list.getChildAt(1).performClick();
        TestSupport.rowsShown(list);
        // Picking row 1 after row 0 returns row 0 to the gray border, so only one option is marked
        // at a time.
        assertEquals(R.drawable.boder_gray, shadowOf(list.getChildAt(0).findViewById(R.id.rl_bg).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.boder_red_width, shadowOf(list.getChildAt(1).findViewById(R.id.rl_bg).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.charge_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_alipay).performClick();
        // The unpaid toast follows a server round trip, hence the wait.
        TestSupport.waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
    }
}
