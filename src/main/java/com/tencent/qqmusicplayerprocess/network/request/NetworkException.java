/*
 * Carries a numeric network error code, a message and an optional NetworkResponse from the
 * executors to BaseRequest2.parseNetworkError, which turns it into a CommonResponse.
 */
package com.tencent.qqmusicplayerprocess.network.request;

import com.tencent.qqmusicplayerprocess.network.util.NetworkLogger;

public class NetworkException extends Exception {

    public int errorCode;
    public String message;
    public NetworkResponse networkResponse;

    public NetworkException(int networkError, Throwable throwable, NetworkResponse response) {
        this.errorCode = networkError;
        // With a throwable, the message is taken from it and the throwable is reported through
        // NetworkLogger. A null throwable leaves the message null and reports nothing.
        if (throwable != null) {
            this.message = throwable.toString();
            NetworkLogger.report("NetworkError", throwable);
        }
        this.networkResponse = response;
    }

    @Override
    public String toString() {
        return "{" +
                "error=" +
                errorCode +
                ",message=" +
                message +
                ",networkResponse=" +
                (networkResponse != null ? networkResponse.toString() : "null") +
                "}";
    }

    public NetworkException(int networkError, String message, NetworkResponse response) {
        this.errorCode = networkError;
        this.message = message;
        this.networkResponse = response;
    }

    /**
     * Leaves networkResponse null, so parseNetworkError reports status -1 and no headers.
     */
    public NetworkException(int networkError, String message) {
        this.errorCode = networkError;
        this.message = message;
    }

    public NetworkException(int networkError, Throwable throwable) {
        this(networkError, throwable, null);
    }
}
