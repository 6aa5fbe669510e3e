/*
 * Reads a login id from MusicKeyData's error-tip text as an integer, returning -1 on failure.
 */
package com.tencent.blackkey.backend.adapters.login;

import com.tencent.blackkey.backend.frameworks.login.model.MusicKeyData;

public final class LoginIdParser {
    public static final int parseLoginId(MusicKeyData musicKeyData) {
        // Any Throwable, including a null tip or null data, ends in -1.
        try {
            return Integer.parseInt(musicKeyData.getErrTip());
        } catch (Throwable ignored) {

        }
        return -1;
    }
}
