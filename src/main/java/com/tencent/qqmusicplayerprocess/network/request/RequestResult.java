/*
 * Exposes a result's success flag and an integer error code.
 */
package com.tencent.qqmusicplayerprocess.network.request;

public interface RequestResult {

    boolean isSuccess();

    int errorCode();
}
