/*
 * Drives MainActivity's user tab through a WeChat login against the stub server. setUp starts the
 * server, brings MainActivity up and clicks the user tab, so the user page exists before each
 * test; tearDown destroys only the activity. One test hands an auth answer to WXEntryActivity and
 * sees the login reach the main screen. The other sends altered login data and sees the server's
 * refusal.
 */
package com.lorbelio.baozou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lorbelio.baozou.usercenter.entity.UserThridLoginBean;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.lorbelio.baozou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WxLoginTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_user).performClick();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void weChatAnswerLogsTheUserIn() {
        main.findViewById(R.id.user_login).performClick();
        // No WeChat app exists under Robolectric, so the login click ends at this toast, and the
        // auth answer is then delivered by hand.
        assertEquals("未安装微信，无法登录", ShadowToast.getTextOfLatestToast());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code-rich";
        // An ERR_OK answer with this code makes the entry screen log in with the server. The name
        // and uid that the server returns for the code are what the main screen must then show.
        entry.onResp(resp);
        final TextView name = main.findViewById(R.id.user_name);
        TestSupport.waitFor(() -> "书海漫游".equals(name.getText().toString()));
        // The entry screen closes itself once the answer is handled.
        assertTrue(entry.isFinishing());
        assertEquals(1001, SharedPreferencesUtils.getInt(main, "uid"));
    }

    @Test
    public void tamperedSignIsRefusedWithTheServersMessage() throws Exception {
        UserThridLoginBean bean = new UserThridLoginBean();
        bean.setUnickname("夜读人");
        bean.setUregfrom(1);
        bean.setOpenid("oReader1003");
        bean.setRequestTime();
        JSONObject data = new JSONObject(bean.toJson());
        // The nickname is changed after toJson built the JSON, so the data sent no longer agrees
        // with what the bean produced, and the server answers with its own message.
        data.put("unickname", "冒名者");
        main.userPage.login(data.toString());
        TestSupport.waitFor(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stores no uid and leaves the user page showing the logged-out name.
        assertEquals(0, SharedPreferencesUtils.getInt(main, "uid"));
        assertEquals("未登录", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
    }
}
