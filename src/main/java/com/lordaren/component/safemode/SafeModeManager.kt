/*
 * Holds the Application, SafeModeSetting and LogProxy handed to init, and gives the other safe
 * mode classes one shared object through which they log and read settings. init must run before
 * anything else here is used.
 */
package com.lordaren.component.safemode

import android.app.Application
import android.os.Build

object SafeModeManager {
    private val TAG = "SafeMode"
    private val failToCreateSafeModeService: ArrayList<String> =
        arrayListOf("vivo y83", "vivo y66", "vivo y55", "v1936a")
    /**
     * Set by init, which must be called before any other method here, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Application
    private lateinit var mSafeModeSetting: SafeModeSetting
    private lateinit var sLogProxy: LogProxy
    fun init(context: Application, safeModeSetting: SafeModeSetting, logProxy: LogProxy) {
        mContext = context
        mSafeModeSetting = safeModeSetting
        sLogProxy = logProxy
    }
    /**
     * Delegates to the SafeModeSetting given to init; SafeModeService passes the result to
     * NotificationCompat.Builder as the notification channel id.
     */
    fun getSafeModeText(): String{
        return mSafeModeSetting.getSafeModeText()
    }
    fun log(tag: String, msg: String) {
        sLogProxy.log(tag, msg)
    }

    fun logError(tag: String, msg: String, e: Throwable) {
        sLogProxy.logError(tag, msg, e)
    }

    fun cleanUserData() {
        val songPath = mSafeModeSetting.getSongPath()
        // True when the song path lies in this app's own external folder, e.g.
        // /sdcard/Android/data/<packageName>/song.
        if(songPath.contains("Android/data/"+mContext.packageName)){

        }
        log(TAG, "cleanUserData songPath=${songPath}, sdk_version=${Build.VERSION.SDK_INT}")
    }
}
