// Stand-in for the QQ open SDK (not served): the QQ app is not on this machine, so a share keeps the Bundle it was
// given and answers its listener with an error, posted on the main looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    private Bundle mLastShare;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The activity goes unused and nothing is launched in this stub, unlike the QQ SDK, which
     * opens QQ's share screen from it.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public Bundle getLastShare() {
        return mLastShare;
    }

    private void share(Bundle params, final IUiListener listener) {
        mLastShare = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, "QQ is not installed", null));
            }
        });
    }
}
