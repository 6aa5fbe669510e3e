/*
 * Names of the common request parameters: device, network, account and login fields, the gzip and
 * patch flags, and the cgiKey entry of a modular request's outer packet.
 */
package com.tencent.blackkey.backend.frameworks.network.request.param;

/**
 * 通用请求参数名
 */
public interface CommonParams {
    // common param
    String CHID = "chid";

    String CV = "cv";

    String CT = "ct";

    String DID = "did";

    String UDID = "udid";

    String V = "v";

    String WID = "wid";

    String OS_VER = "os_ver";

    String NT = "nettype";

    String PHONE_TYPE = "phonetype";

    String MNC = "mnc";

    String MCC = "mcc";

    String JAILBREAK = "jailbreak";

    String ANDROID_ID = "android_id";

    String COUNTRY_CODE = "country_code";

    String WX_UNION_ID = "wxunionid";

    String WX_OPEN_ID = "wxopenid";

    String WX_REFRESH_TOKEN = "wxrefresh_token";

    String AUTHST = "authst";

    String WEBP = "webp";

    // 当前登录方式
    String LOGIN_TYPE = "cur_login";

    String QQ = "qq";

    /**
     * OPEN_UDID and OPEN_UDID_2 are distinct keys, OpenUDID and OpenUDID2, and are mixed case,
     * unlike the other keys here.
     */
    String OPEN_UDID = "OpenUDID";

    String OPEN_UDID_2 = "OpenUDID2";

    /**
     * OS_ROM maps to the key rom, not os_rom.
     */
    String OS_ROM = "rom";

    String ENCRYPT_UIN = "encrypt_uin";

    /**
     * GZIP请求包
     */
    String GZIP = "gzip";

    /**
     * 补丁
     */
    String PATCH = "patch";

    String GRAY = "gray";

    // SESSION ID
    String SID = "sid";

    // USER ID
    String UID = "uid";

    /**
     * 模块化请求中, 大封包的模块化固定参数
     */
    String MODULE_CGI_KEY = "cgiKey";

}
