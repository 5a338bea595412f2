/*
 * Receives WeChat's callbacks: handleIntent passes the launching intent on to onReq or onResp. A
 * granted sign-in response carries a code, which is posted to the server's wxprofile endpoint. The
 * raw answer is then sent on the default EventBus as a WxLoginEvent for any subscriber. The
 * activity finishes on every path; when a request is sent, it finishes only once the request
 * completes.
 */
package com.lorbelio.baozou.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.lorbelio.baozou.core.ui.BaseActivity;
import com.lorbelio.baozou.usercenter.event.WxLoginEvent;
import com.lorbelio.baozou.util.nohttp.CallServer;
import com.lorbelio.baozou.util.nohttp.HttpRequestCallback;
import com.lorbelio.baozou.util.nohttp.util;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.rest.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat's answers. A granted sign-in's code is exchanged for the WeChat profile, which
 * is posted as a WxLoginEvent.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public static final String APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent returns the newest one when the activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response other than a granted sign-in, such as a cancelled or denied one, closes the
        // screen without contacting the server.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish();
            return;
        }
        Request<String> request = CallServer.createRequest(this, "wxprofile");
        request.add("code", ((SendAuth.Resp) resp).code);
        CallServer.add(this, 0, request, new HttpRequestCallback() {
            @Override
            public void onRequestSuccess(String response, int what) {
                WxLoginEvent event = new WxLoginEvent();
                // The answer is passed on unparsed; reading it is left to the event's subscriber.
                event.setWxJson(response);
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onRequestFail(String message, int code, int what) {
                util.showTextToast(WXEntryActivity.this, message);
                finish();
            }
        });
    }
}
