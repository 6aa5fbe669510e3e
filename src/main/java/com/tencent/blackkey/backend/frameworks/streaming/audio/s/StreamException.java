/*
 * Unchecked exception that carries an int code; its message is just the code when msg is empty,
 * otherwise "code: N. msg".
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.s;

import android.text.TextUtils;

public final class StreamException extends RuntimeException {

    private final int code;

    public StreamException(final int code, final String msg) {
        super(TextUtils.isEmpty(msg) ? String.valueOf(code) : "code: " + code + ". " + msg);
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

}
