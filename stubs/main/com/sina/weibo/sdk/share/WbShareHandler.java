// Stand-in for the Weibo SDK's share API (the served 11.x has none of these classes): the Weibo app is not on this
// machine, so a share keeps the message it was given and its result is a failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private WeiboMultiMessage mLastMessage;

    public WbShareHandler(Activity activity) {
    }

    public void registerApp() {
    }

    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        mLastMessage = message;
    }

    /**
     * No Weibo app answers here: the callback is told the share failed.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        // The intent is never read in this stub, unlike the SDK's handler, which takes the share's
        // outcome from it.
        callback.onWbShareFail();
    }

    public WeiboMultiMessage getLastMessage() {
        return mLastMessage;
    }
}
