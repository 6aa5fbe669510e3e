/*
 * Callback for an asynchronous operation, with no-argument success and error signals.
 */
package com.tencent.blackkey.backend.frameworks.network.wns;

public interface AsyncListener{
    void onSuccess();

    void onError();
}
