/*
 * A checked exception that carries a numeric error code, a text message and an optional
 * NetworkResponse. The throwable constructors take the message from Throwable.toString and pass
 * the throwable to NetworkLog.e; the string constructors store the message as given.
 */
package com.tencent.qqmusicplayerprocess.network.base;

import com.tencent.qqmusicplayerprocess.network.util.NetworkLog;

public class NetworkError extends Exception {

    private static final String TAG = "NetworkError";

    public int error;
    public String message;
    public NetworkResponse response;

    public NetworkError(int error, Throwable throwable) {
        this(error, throwable, null);
    }

    /**
     * When throwable is null, the message field stays null and nothing is logged.
     */
    public NetworkError(int error, Throwable throwable, NetworkResponse response) {
        this.error = error;
        if (throwable != null) {
            message = throwable.toString();
            NetworkLog.e(TAG, throwable);
        }
        this.response = response;
    }

    public NetworkError(int error, String message) {
        this(error, message, null);
    }

    public NetworkError(int error, String message, NetworkResponse response) {
        this.error = error;
        this.message = message;
        this.response = response;
    }

    @Override
    public String toString() {
        // A null response is printed as the text null rather than dereferenced.
        return "{" +
                "error=" + error +
                ",message=" + message +
                ",networkResponse=" + (this.response == null ? "null" : this.response.toString()) +
                "}";
    }
}
