// Stand-in for the Weibo SDK's share API (the served 11.x has none of these classes): the app's Weibo registration.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    /**
     * The four arguments are dropped in this stub, unlike the Weibo SDK's AuthInfo, which keeps
     * the app key, redirect URL and scope.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
