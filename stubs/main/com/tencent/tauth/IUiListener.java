// Stand-in for the QQ open SDK (not served): a QQ call's outcome.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
