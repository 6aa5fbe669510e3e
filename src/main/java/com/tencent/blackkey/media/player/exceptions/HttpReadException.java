/*
 * Read failure that carries an HTTP status code and a result state, alongside the message and
 * source inherited from SourceReadException.
 */
package com.tencent.blackkey.media.player.exceptions;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.mediaplayer.upstream.SourceReadException;

public class HttpReadException extends SourceReadException {
    private final int statusCode;
    private final int resultState;

    public HttpReadException(@Nullable String msg, String source, int statusCode, int resultState) {
        super(msg, source);
        this.statusCode = statusCode;
        this.resultState = resultState;
    }

    public HttpReadException(String msg, @Nullable Uri source, int statusCode, int resultState) {
        // A null Uri becomes an empty source string before the call delegates to the String
        // constructor.
        this(msg, source == null ? "" : source.toString(), statusCode, resultState);
    }

    @Override
    public String getLocalizedMessage() {
        // The text is built only from the two codes, e.g. status 404 and state 3 give 网络异常(404:3).
        // The msg argument does not appear in it.
        return "网络异常(" + statusCode + ":" + resultState + ")";
    }

    public int getResultState() {
        return resultState;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // Unlike getLocalizedMessage, this includes the raw message and the source as well as both
        // codes.
        return "HttpReadException{" +
                "msg='" + getMessage() + '\'' +
                ", statusCode=" + statusCode +
                ", resultState=" + resultState +
                ", source='" + getSource() + '\'' +
                '}';
    }
}
