package com.tencent.qqmusic.modular.framework.encrypt.logic;

/**
 * Stand-in for the native request-signing library (a .so that this project cannot have).
 * It signs nothing: loadSo() loads no library and calc() gives an empty result, which
 * SignRequestHelper treats as a failed sign and sends the request without sign fields.
 */
public class MERJni {

    public static void loadSo() {
    }

    public static String calc(byte[] data, byte[] custom) {
        return "";
    }
}
