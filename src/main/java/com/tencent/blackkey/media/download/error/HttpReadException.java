/*
 * Read failure that carries an HTTP status code and a result state alongside the message and the
 * source string passed to SourceReadException.
 */
package com.tencent.blackkey.media.download.error;

import android.net.Uri;

import com.tencent.qqmusic.mediaplayer.upstream.SourceReadException;

public class HttpReadException extends SourceReadException {
    private final int statusCode;
    private final int resultState;

    public HttpReadException(String msg, String uri, int statusCode, int resultState) {
        super(msg, uri);
        this.statusCode = statusCode;
        this.resultState = resultState;
    }

    public HttpReadException(String msg, Uri uri, int statusCode, int resultState) {
        // A null Uri becomes an empty string before delegating to the String constructor.
        this(msg, uri == null ? "" : uri.toString(), statusCode, resultState);
    }

    public int getResultState() {
        return resultState;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getLocalizedMessage() {
        // Fixed localized text with both codes appended; e.g. status 404 and state 2 end the
        // message with "(404:2)".
        return "网络异常(" + statusCode + ":" + resultState + ")";
    }

    @Override
    public String toString() {
        return "HttpReadException{" +
                "msg='" + getMessage() + '\'' +
                ", statusCode=" + statusCode +
                ", resultState=" + resultState +
                ", source='" + getSource() + '\'' +
                '}';
    }
}
