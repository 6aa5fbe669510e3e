// Stand-in for the QQ open SDK's result listener (the maker's sign-in and share SDK).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
