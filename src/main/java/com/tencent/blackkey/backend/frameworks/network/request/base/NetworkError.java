/*
 * Exception carrying an integer error code, a message and an optional response; the Throwable
 * constructors derive the message from the cause and log it, the others take the message as given,
 * and toString prints all three.
 */
package com.tencent.blackkey.backend.frameworks.network.request.base;

import com.tencent.blackkey.component.logging.Logger;

public class NetworkError extends Exception {
    private static final String TAG = "NetworkError";

    public int error;
    public String message;
    public NetworkResponse response;

    public NetworkError(int error, Throwable cause, NetworkResponse networkResponse) {
        this.error = error;
        // With a null cause, message stays null and nothing is logged.
        if (cause != null) {
            this.message = cause.toString();
            Logger.e("MUSIC_NETWORK", new StringBuilder().append("[").append(TAG).append("]").toString(), cause);
        }

        this.response = networkResponse;
    }

    public NetworkError(int error, Throwable cause) {
        this(error, cause, null);
    }

    public NetworkError(int error, String message, NetworkResponse networkResponse) {
        this.error = error;
        this.message = message;
        this.response = networkResponse;
    }

    /**
     * Response stays null here, which toString prints as the text null.
     */
    public NetworkError(int error, String message) {
        this.error = error;
        this.message = message;
    }

    @Override
    public String toString() {
        // Built from the public fields, not the superclass message.
        return new StringBuilder()
                .append("{error=")
                .append(this.error)
                .append(",message=")
                .append(this.message)
                .append(",")
                .append("networkResponse=")
                .append(this.response == null ? "null" : this.response.toString())
                .append("}").toString();
    }
}
