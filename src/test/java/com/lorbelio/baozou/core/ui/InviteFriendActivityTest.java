/*
 * Checks the invite screen for user 1003 in three parts. It reads the list of invited friends from
 * the stub server, then opens the invite dialog, then makes a share through Weibo that is answered
 * by a new intent. The uid is stored before setup so the screen has it from the start.
 */
package com.lorbelio.baozou.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;
import com.lorbelio.baozou.core.adapter.InviteAdapter;
import com.lorbelio.baozou.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    @Test
    public void showsTheUsersInvitesAndOpensTheInviteDialog() {
        TestSupport.startServer();
        SharedPreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "uid", 1003);
        ActivityController<InviteFriendActivity> controller = Robolectric.buildActivity(InviteFriendActivity.class).setup();
        InviteFriendActivity activity = controller.get();
        final RecyclerView list = activity.findViewById(R.id.invite_list);
        // Rows arrive only after the server answers, so the wait is on the count of four invites.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The layout gives the list children, so getChildAt can return rows.
        TestSupport.rowsShown(list);
        View first = list.getChildAt(0);
        assertEquals("小鹿乱撞", text(first, R.id.invite_name));
        assertEquals("2017-10-18 20:11", text(first, R.id.invite_time));
        assertEquals("+50书币", text(first, R.id.invite_coin));
        assertEquals("+3天VIP", text(first, R.id.invite_vip));
        assertEquals("晴天", text(list.getChildAt(3), R.id.invite_name));
        // rowsShown lays the list out 480 wide, so a full-width row measures 480.
        assertEquals(480, list.getChildAt(3).getWidth());
        ((InviteAdapter) list.getAdapter()).setList(new ArrayList<Map<String, Object>>());
        assertEquals(0, TestSupport.rowsShown(list));

        activity.findViewById(R.id.invite_now).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // isShown also needs every parent to be visible, so this checks that the dialog's content
        // really is on screen.
        assertTrue(dialog.findViewById(R.id.share_qq).isShown());
        // Weibo answers a share with a new intent to the screen that started it.
        dialog.findViewById(R.id.share_weibo).performClick();
        // An empty Intent carries no share result, which the screen reports with the failure
        // toast.
        controller.newIntent(new Intent());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads a TextView's text inside one row; a view of another type would throw
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
