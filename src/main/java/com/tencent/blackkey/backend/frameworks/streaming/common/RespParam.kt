/*
 * Key names Gson uses to read the vkey response; a key must match the server's spelling exactly,
 * or its field stays at its default.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

/**
 * response of fetch vkey success
 */
internal object RespParam {

    /**
     * Of these keys, RespUrlItem maps ten to the fields of each midurlinfo entry, and RespGson
     * maps EXPIRATION at the top level.
     */
    internal const val SONGMID = "songmid"
    internal const val PNEED = "pneed"
    internal const val PNEEDBUY = "pneedbuy"
    internal const val TIPS = "tips"
    internal const val FILE_NAME = "filename"
    internal const val FLOW_URL = "flowurl"
    internal const val VKEY = "vkey"
    internal const val ERR_TYPE = "errtype"
    internal const val WIFI_URL = "wifiurl"
    internal const val PURL = "purl"
    internal const val EXPIRATION = "expiration"
    internal const val UIALERT = "uiAlert"
    internal const val RESULT = "result"
    internal const val PREMAIN = "premain"
    internal const val PDL = "pdl"
    internal const val IS_BUY = "isbuy"
    internal const val HIS_BUY = "hisbuy"
    internal const val HIS_DOWN = "hisdown"
    internal const val ONECAN = "onecan"
    internal const val IS_ONLY = "isonly"

    //resp param
    internal const val RET_CODE = "retcode"
    internal const val MSG = "msg"
    internal const val MID_URL_INFO = "midurlinfo"
}
