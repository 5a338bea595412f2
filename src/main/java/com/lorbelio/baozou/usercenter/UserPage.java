/*
 * Binds the user tab. The login row starts a WeChat sign-in, and three rows each open another
 * screen. load() first shows the stored user, then refreshes it from the server when a uid is
 * stored. The userinfo and login answers both come back to this object; each is parsed into a
 * UserResponseBean, saved to the preferences and shown again from there. The preferences are the
 * shared state: show() reads nothing else, and a uid of 0 means no one is logged in.
 */
package com.lorbelio.baozou.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorbelio.baozou.R;
import com.lorbelio.baozou.charge.ChargeHtmlActivity;
import com.lorbelio.baozou.core.ui.InviteFriendActivity;
import com.lorbelio.baozou.core.ui.ReadSettingActivity;
import com.lorbelio.baozou.usercenter.entity.UserResponseBean;
import com.lorbelio.baozou.util.SharedPreferencesUtils;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.lorbelio.baozou.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user page of MainActivity: WeChat login, the logged-in user (uid in the preferences) and the
 * rows to charge, invite friends and the reading settings.
 */
public class UserPage implements HttpRequestCallback {

    private Activity activity;

    public UserPage(final Activity activity) {
        this.activity = activity;
        activity.findViewById(R.id.user_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only sends the auth request; WeChat delivers the answer to WXEntryActivity,
                // not here.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, WXEntryActivity.APP_ID, true);
                api.registerApp(WXEntryActivity.APP_ID);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                // isWXAppInstalled is checked first, so sendReq is never tried without the app. A
                // sendReq that returns false shows the same message.
                if (!api.isWXAppInstalled() || !api.sendReq(req)) {
                    util.showTextToast(activity, "未安装微信，无法登录");
                }
            }
        });
        open(R.id.user_charge, ChargeHtmlActivity.class);
        open(R.id.user_invite, InviteFriendActivity.class);
        open(R.id.user_setting, ReadSettingActivity.class);
    }

    public void load() {
        // Shows the stored values at once, so the page is filled before any answer arrives and
        // stays filled if the request fails.
        show();
        int uid = SharedPreferencesUtils.getInt(activity, "uid");
        // getInt's default of 0 stands for no login, so a logged-out user causes no request.
        if (uid != 0) {
            Request<String> request = CallServer.createRequest(activity, "userinfo");
            request.add("uid", uid);
            CallServer.add(activity, 0, request, this);
        }
    }

    /**
     * Sends the sign-in data (UserThridLoginBean.toJson) to the server's login.
     */
    public void login(String data) {
        Request<String> request = CallServer.createRequest(activity, "login");
        request.add("data", data);
        // This uses the same what code, 0, as userinfo, and both answers are handled identically.
        CallServer.add(activity, 0, request, this);
    }

    @Override
    public void onRequestSuccess(String response, int what) {
        UserResponseBean user = new UserResponseBean();
        try {
            user.parse(new JSONObject(response));
        } catch (JSONException e) {
            util.showTextToast(activity, activity.getString(R.string.connectError));
            return;
        }
        user.saveInfoToSharePrences(activity);
        // show() rereads the preferences, so it displays whatever the save wrote there.
        show();
    }

    @Override
    public void onRequestFail(String message, int code, int what) {
        util.showTextToast(activity, message);
    }

    private void show() {
        // Every field follows this one check. With uid 0, the login row shows, the name gets the
        // logged-out text and the coin and VIP texts are blank. Otherwise, status 1 shows the VIP
        // deadline and any other status the plain-user label.
        boolean in = SharedPreferencesUtils.getInt(activity, "uid") != 0;
        activity.findViewById(R.id.user_login).setVisibility(in ? View.GONE : View.VISIBLE);
        ((TextView) activity.findViewById(R.id.user_name)).setText(in ? SharedPreferencesUtils.getString(activity, "unickname", "") : "未登录");
        ((TextView) activity.findViewById(R.id.user_coin)).setText(in ? SharedPreferencesUtils.getInt(activity, "ficoin") + " 书币" : "");
        ((TextView) activity.findViewById(R.id.user_vip)).setText(!in ? "" : SharedPreferencesUtils.getInt(activity, "status") == 1
                ? "VIP 至 " + SharedPreferencesUtils.getString(activity, "udeadline", "") : "普通用户");
    }

    /**
     * Each tap starts the given activity with a plain explicit intent carrying no extras.
     */
    private void open(int id, final Class<?> screen) {
        activity.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, screen));
            }
        });
    }
}
