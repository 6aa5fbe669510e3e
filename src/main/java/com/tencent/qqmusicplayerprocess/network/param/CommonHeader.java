package com.tencent.qqmusicplayerprocess.network.param;

/**
 * Header name constants; each value is the literal header key.
 */
public interface CommonHeader {
    String sign = "sign";
    String xSignDataType = "x-sign-data-type";
    String mask = "mask";
}
