// Stand-in for the Weibo SDK's share API (the served 11.x has none of these classes): a share's outcome.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
