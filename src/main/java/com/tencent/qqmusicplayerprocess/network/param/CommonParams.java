/*
 * Key names for the common request parameters; CommonParamPacker fills some of them itself, and
 * other code sets others through its update methods.
 */
package com.tencent.qqmusicplayerprocess.network.param;

public interface CommonParams {
    // 微信 ID
    String WX_OPEN_ID = "wxopenid";
    // 微信 Refresh token
    String WX_REFRESH_TOKEN = "wxrefresh_token";
    // UDID
    String UDID = "udid";
    String TID = "tid";
    String TRACE_ID = "traceid";

    String HOTFIX = "hotfix";
    String PATCH = "patch";

    // 渠道号
    String CHID = "chid";
    //国家码
    String COUNTRY_CODE = "country_code";
    /**
     * CommonParamPacker fills this key and V from the same version name.
     */
    String CV = "cv";
    // 网络状态
    String NT = "nettype";
    //  OPEN UDID
    String OPEN_UDID = "OpenUDID";
    // OPEN UDID
    String OPEN_UDID_2 = "OpenUDID2";
    // 机型
    String PHONE_TYPE = "phonetype";
    // 手机唯一识别符
    String DID = "did";
    // 系统版本
    String OS_VER = "os_ver";
    // 应用类型
    String CT = "ct";
    // 当前版本
    String V = "v";
    // 用户登陆信息
    String UID = "uid";
    //qq登陆id
    String QQ = "qq";
    // QQ 登陆 Token
    String QQ_ACCESS_TOKEN = "psrf_qqaccess_token";
    // QQ ExpiresAt
    String QQ_ACCESS_TOKEN_EXPIRESAT = "psrf_access_token_expiresAt";
    // QQ openid
    String QQ_OPENID = "psrf_qqopenid";
    // SID
    String SID = "sid";
    // Android ID
    String ANDROID_ID = "aid";
    String AUTHST = "authst";
    String MODULE_CGI_KEY = "cgiKey";
    // 运营商MNC
    String MNC = "mnc";
    // 运营商MCC
    String MCC = "mcc";
    /**
     * Filled from RomInfoManager and refreshed whenever its update callback fires.
     */
    String OS_ROM = "rom";
    String V4IP = "v4ip";
    /**
     * Filled from the current WNS session id and removed when that id is zero.
     */
    String WID = "wid";

    String GRAY = "gray";
    String DEVICE_LEVEL = "devicelevel";
    String OAID = "oaid";
    String VAID = "vaid";
    String AAID = "aaid";
    String GIT_COMMIT = "gitCommit";
    String QIMEI = "qimei";
    String WEBP = "webp";
    String GZIP = "gzip";
    String JAILBREAK = "jailbreak";
    String TME_LOGIN_TYPE = "tmeLoginType";
    String TME_APP_ID = "tmeAppID";
}
