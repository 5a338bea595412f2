// Stand-in for the Weibo SDK's share API (the served 11.x has none of these classes): installing does nothing here.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo authInfo) {
    }
}
