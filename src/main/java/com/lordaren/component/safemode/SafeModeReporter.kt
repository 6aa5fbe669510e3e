/*
 * Builds a field map for a safe mode event and hands it to doReport inside runInBackground, where
 * doReport logs the start of report reportId through SafeModeManager.
 */
package com.lordaren.component.safemode

import java.util.HashMap

object SafeModeReporter {
    private var reportId = 2000004
    private const val ITEM_TAG_PREFIX = "<item"
    private const val CMD_KEY = "cmd"
    private const val TAG_END = "/>"
    private const val CRLF = "\r\n"

    private const val HEADER_COOKIE = "Cookie"
    private const val HEADER_CONTENT_TYPE = "Content-Type"
    private const val HEADER_ACCEPT = "Accept"
    private const val HEADER_ACCEPT_ENCODING = "Accept-Encoding"
    private const val HEADER_HOST = "Host"
    private const val HEADER_USER_AGENT = "User-Agent"

    private const val KEY_UID = "uid"
    private const val KEY_CT = "ct"
    private const val KEY_CV = "cv"
    private const val KEY_OS_VER = "os_ver"
    private const val KEY_PHONE_TYPE = "phonetype"
    private const val KEY_AID = "aid"
    private var KEY_FIELD1 = "int1"
    private var KEY_FIELD3 = "int3"

    /**
     * For value 5 the map is {int1="2", int3="5"}; it is built on the calling thread before being
     * passed to runInBackground.
     */
    fun reportEvent(value: Int) {
        val stringMap: HashMap<String, String> = HashMap()
        stringMap[KEY_FIELD1] = "2"
        stringMap[KEY_FIELD3] = value.toString()
        runInBackground {
            doReport(stringMap)
        }
    }

    private fun doReport(stringMap: HashMap<String, String>){
        try {
            SafeModeManager.log(TAG, "start report $reportId")
        } catch (e: Exception) {
            // A null exception message is logged as an empty string, and the catch does not
            // rethrow, so an exception from the logging call stays inside doReport.
            SafeModeManager.logError(TAG, e.message ?: "", e)
        }
    }

    private val TAG = "SafeModeReporter"
}
