// Stand-in for the ads SDK's start listener (the maker's ad service, not here): told whether the SDK started.
package com.qq.e.tg.tangram;

public interface TangramManagerListener {
    void onSuccess();

    void onError(int errorCode);
}
