/*
 * Checks that every share target in ShowDialog's invite dialog carries a link with the user's uid.
 * Each click first calls inviteReward to show the dialog again, then clicks a target in the latest
 * dialog. The Weibo text is read from wbShareHandler's last message, the QQ shares from the
 * Tencent instance held in ShareUtils' private mTencent field, and the copied link from the
 * clipboard.
 */
package com.lorbelio.baozou.hugeselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.TestSupport;
import com.lorbelio.baozou.core.ui.InviteFriendActivity;
import com.lorbelio.baozou.hugeselection.dialog.ShowDialog;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void everyShareCarriesTheUsersUidLink() throws Exception {
        TestSupport.startServer();
        // User 1003 is set before the activity starts, so the link built for sharing carries
        // uid=1003.
        SharedPreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "uid", 1003);
        Activity activity = Robolectric.setupActivity(InviteFriendActivity.class);
        ShowDialog showDialog = new ShowDialog(activity);

        click(showDialog, R.id.share_weibo);
        // Only the ending of the text is checked, as it holds the uid query.
        assertTrue(showDialog.wbShareHandler.getLastMessage().textObject.text.endsWith("?uid=1003&from=usershare"));

        click(showDialog, R.id.share_qq);
        assertEquals("http://api.example/?uid=1003&from=usershare", lastQqShare(showDialog).getString("targetUrl"));
        click(showDialog, R.id.share_qq_zone);
        // The zone share carries req_type 1 and the same target link as the plain QQ share.
        assertEquals(1, lastQqShare(showDialog).getInt("req_type"));
        assertEquals("http://api.example/?uid=1003&from=usershare", lastQqShare(showDialog).getString("targetUrl"));

        click(showDialog, R.id.copy_address);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(cm.getText().toString().endsWith("?uid=1003&from=usershare"));
    }

    private static void click(ShowDialog showDialog, int id) {
        // A fresh dialog is shown before each click, so every target is clicked in the dialog that
        // is currently latest.
        showDialog.inviteReward();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static Bundle lastQqShare(ShowDialog showDialog) throws Exception {
        // mTencent is private, so reflection is used. Renaming that field makes this throw
        // NoSuchFieldException.
        Field field = ShareUtils.class.getDeclaredField("mTencent");
        field.setAccessible(true);
        return ((Tencent) field.get(showDialog.su)).getLastShare();
    }
}
