/*
 * Decides whether a NetworkRequest2 may use the Wns channel, and converts result codes between the
 * app's numbering and Wns numbering. Nearly every other member is an open hook that does nothing,
 * or returns null, false or a fixed value, until a subclass overrides it. enable runs its checks
 * in order, stops at the first one that fails, and logs each verdict against the request id. The
 * cached id lives in the wnsId preference, and monitor holds MonitorEvent callbacks in a
 * ConcurrentCallbackSet.
 */
package app.wns.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.cyclone.Cyclone
import app.cyclone.NetworkConfig
import app.wns.callback.pref.Preference
import app.wns.callback.pref.PreferenceStore
import app.wns.status.MonitorEvent
import com.tencent.qqmusic.e.a.channel.ConcurrentCallbackSet
import com.tencent.qqmusic.device.DeviceBrand
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.request.RequestExecutor
import com.tencent.qqmusicplayerprocess.network.util.NetworkLogger
import com.tencent.wns.data.PushData2

open class WnsAdapter {

    companion object {
        private const val TAG = "WnsAdapter"
    }

    @JvmField
    var initConfig = WnsConfig()

    /**
     * Added to a Wns code to form the app's code; toWnsCode and fromWnsCode both depend on it.
     */
    @JvmField
    var wnsCodeOffset = 2000000

    /**
     * A second band above wnsCodeOffset that toWnsCode strips off again.
     */
    @JvmField
    var wnsOfflineOffset = 100000

    @Deprecated("It's wrong value, will remove in future")
    @JvmField
    var disableCount = 10L

    @JvmField
    var sessionUpdateTime = Int.MAX_VALUE.toLong()

    /**
     * Backed by a PreferenceStore under the key SP_KEY_WID_CACHE; currentId reads it on every call
     * instead of holding a copy here.
     */
    @JvmField
    var wnsId: Preference<Long> = PreferenceStore("SP_KEY_WID_CACHE")

    @JvmField
    val monitor = ConcurrentCallbackSet<MonitorEvent>()

    open fun init() {
    }

    open fun currentId(): Long {
        return wnsId.get()
    }

    open fun getServiceName(): Class<*>? {
        return null
    }

    open fun createRequestExecutor(): RequestExecutor? {
        return null
    }

    open fun setCaptureEnable(enable: Boolean) {
    }

    open fun captureEnable(): Boolean {
        return false
    }

    open fun initContext(context: Context) {
    }

    open fun setLogEnable(enable: Boolean) {
    }

    open fun getLogPath(): String? {
        return null
    }

    open fun bindUid(uid: String) {
    }

    open fun unbindUid() {
    }

    open fun enable(request: NetworkRequest2): Boolean {
        if (TextUtils.isEmpty(request.baseUrl)) {
            NetworkLogger.log(request.requestId, TAG, "[enable] false, empty wns url")
            return false
        }
        if (!Cyclone.env.isMainProcess) {
            NetworkLogger.log(request.requestId, TAG, "[enable] false, not main process")
            return false
        }
        if (request.bodyWriter != null) {
            NetworkLogger.log(request.requestId, TAG, "[enable] false, content provider")
            return false
        }

        // When cacheKey is non-empty, its UTF-8 byte count is measured in place of the body. A
        // throw while encoding counts as 0, and a null body also counts as 0.
        val dataLength =
            if (!TextUtils.isEmpty(request.cacheKey))
                try {
                    request.cacheKey?.toByteArray()?.size ?: 0
                } catch (e: Throwable) {
                    0
                }
            else request.body?.size ?: 0

        // The limit is 512000 bytes and inclusive: a 512000-byte payload is refused and a
        // 511999-byte one passes.
        if (dataLength >= 1024L * 500) {
            NetworkLogger.log(request.requestId, TAG, "[enable] false, length=$dataLength")
            return false
        }
        NetworkLogger.log(request.requestId, TAG, "[enable] true")

        return true
    }

    open fun getSvrAddress(): String? {
        return null
    }

    open fun setWnsBackground(isBackground: Boolean) {
    }

    open fun setFailLimit(retryLimit: Int) {
    }

    open fun setQImei(qimei: String) {
    }

    open fun setHostType(type: Int, ip: String?, port: Int) {
    }

    open fun registerPushToken(token: String) {
    }

    open fun isWnsProcess(): Boolean {
        return NetworkConfig.ProcessChecker.isWnsProcess()
    }

    open fun onWnsPushReceive(intent: Intent): MutableList<String>? {
        return null
    }

    open fun isOppoSeries(): Boolean {
        return DeviceBrand.isOppo()
    }

    open fun reportPush(pushData: PushData2) {
    }

    open fun toWnsCode(originCode: Int): Int {
        // Example: 2000123 gives 123, which is not above 100000, so 123 is returned. 2100050 gives
        // 100050, which is above 100000, so 50 is returned. A result of exactly 100000 is kept as
        // is.
        val code = originCode - wnsCodeOffset
        return if (code > wnsOfflineOffset) {
            code - wnsOfflineOffset
        } else {
            code
        }
    }

    /**
     * Adds only wnsCodeOffset, so fromWnsCode(50) is 2000050, not 2100050; the offline band is not
     * put back.
     */
    open fun fromWnsCode(wnsCode: Int): Int = wnsCode + wnsCodeOffset

    open fun isTimeoutCode(originCode: Int): Boolean {
        return false
    }

    open fun isOfflineCode(originCode: Int): Boolean {
        return false
    }

    open fun isNetErrorCode(originCode: Int): Boolean {
        return false
    }

    open fun hasFailed(): Boolean {
        return false
    }
}
