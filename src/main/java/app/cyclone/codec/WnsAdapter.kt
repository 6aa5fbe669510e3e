/*
 * Implements the base WnsAdapter hooks by delegating to WnsApiManager, WnsFailManager,
 * WnsUidBindManager and related helpers. fromWnsCode and toWnsCode move error codes between the
 * two numbering schemes: negative codes are shifted above wnsNegativeOffset and later shifted
 * back. The network-error, offline and timeout checks compare against that negative form.
 * setHostType does nothing outside the process where isWnsProcess is true, and setWnsBackground
 * throws there. Turning capture on installs a CaptureCallback that re-encodes the packets passed
 * to it.
 */
package app.cyclone.codec

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.cyclone.Cyclone
import app.cyclone.CycloneLog
import app.deviceinfo.DeviceInfos
import app.wns.adapter.PushReport
import app.wns.packet.DownStreamPacket
import app.wns.packet.UpStreamPacket
import app.wns.trace.WnsTracer
import app.wns.wire.WirePacketCodec
import com.tencent.qqmusic.e.a.collect.ObjectUtils
import com.tencent.qqmusic.device.DeviceBrand
import com.tencent.qqmusicplayerprocess.network.request.RequestExecutor
import com.tencent.wns.service.WnsMain
import com.tencent.wns.service.WnsNativeCallback

open class WnsAdapter : app.wns.adapter.WnsAdapter() {

    private var captureEnabled = false

    /**
     * fromWnsCode and toWnsCode both read this value, so changing it between the two calls breaks
     * the round trip of a code.
     */
    @JvmField
    var wnsNegativeOffset: Int = 10000

    override fun bindUid(uid: String?) {
        WnsUidBindManager.setUid(uid)
    }

    override fun captureEnable(): Boolean {
        return captureEnabled
    }

    override fun createRequestExecutor(): RequestExecutor? {
        return WnsRequestExecutor()
    }

    override fun currentId(): Long {
        return if (isWnsProcess) {
            WnsApiManager.getInstance().wnsId
        } else {
            super.currentId()
        }
    }

    // Negative WNS codes are moved above wnsNegativeOffset before the base mapping.
    override fun fromWnsCode(wnsCode: Int): Int {
        // Example with offset 10000: -602 becomes 10000 - (-602) = 10602, while 0 and positive
        // codes pass through unchanged.
        return super.fromWnsCode(if (wnsCode < 0) wnsNegativeOffset - wnsCode else wnsCode)
    }

    override fun getLogPath(): String {
        return WnsTracer.getLogFilePath().absolutePath
    }

    override fun getServiceName(): Class<*> {
        return WnsMain::class.java
    }

    override fun getSvrAddress(): String {
        return WnsApiManager.getInstance().wnsService.svrAddress
    }

    override fun hasFailed(): Boolean {
        return WnsFailManager.getInstance().isBlocked
    }

    override fun init() {
        WnsApiManager.getInstance().ensureInit()
    }

    override fun initContext(context: Context?) {
        com.tencent.base.b.a(context)
    }

    /**
     * The value goes through toWnsCode first, so the comparison is made against the negative code;
     * the offline and timeout checks work the same way.
     */
    override fun isNetErrorCode(code: Int): Boolean {
        return ObjectUtils.containsInArray(toWnsCode(code), -808)
    }

    override fun isOfflineCode(code: Int): Boolean {
        return ObjectUtils.containsInArray(toWnsCode(code), -602)
    }

    override fun isTimeoutCode(code: Int): Boolean {
        return ObjectUtils.containsInArray(toWnsCode(code), -620, -621, -622)
    }

    override fun onWnsPushReceive(intent: Intent?): List<String?>? {
        return PushParser.parsePushes(intent)
    }

    /**
     * The brand checks are tried in the order written, and the first match picks a type from 1 to
     * 4; 0 is sent when none match. PushTokenLogger only logs the outcome.
     */
    override fun registerPushToken(token: String?) {
        WnsApiManager.getInstance().registerPushToken(
            if (DeviceBrand.isHuawei()) 2
            else if (DeviceBrand.isXiaomi()) 1
            else if (DeviceBrand.isOppo()) 3
            else if (isOppoSeries) 3
            else if (DeviceBrand.isVivo()) 4
            else 0, token, PushTokenLogger
        )
    }

    override fun reportPush(data: PushReport?) {
        WnsApiManager.getInstance().addRequest(data)
    }

    override fun setCaptureEnable(enable: Boolean) {
        captureEnabled = enable
        // The capture callback is installed only when enabling; turning capture off just clears
        // the flag that captureEnable returns.
        if (captureEnabled) {
            WnsNativeCallback.setCapMockCallback(CaptureCallback())
        }
    }

    override fun setFailLimit(limit: Int) {
        WnsFailManager.getInstance().setFailLimit(limit)
    }

    override fun setHostType(defaultType: Int, debugIP: String?, ipPort: Int) {
        if (!isWnsProcess) return
        // A non-empty debugIP overrides defaultType with 3; outside the wns process nothing is
        // set.
        val hostType = if (!TextUtils.isEmpty(debugIP)) 3 else defaultType
        WnsApiManager.getInstance().setDebugServer(hostType, debugIP, ipPort)
    }

    override fun setLogEnable(enable: Boolean) {}
    override fun setQImei(qimei: String?) {
        DeviceInfos.getInstance().setQuality(qimei)
    }

    /**
     * Outside the wns process this throws RuntimeException, so callers must check isWnsProcess
     * first; true dispatches background and false dispatches foreground.
     */
    override fun setWnsBackground(background: Boolean) {
        if (!isWnsProcess) {
            throw RuntimeException("can't call setWnsBackground not on main process")
        } else if (background) {
            WnsApiManager.getInstance().dispatchBackground()
        } else {
            WnsApiManager.getInstance().dispatchForeground()
        }
    }

    // Codes above wnsNegativeOffset are turned back into negative WNS codes.
    override fun toWnsCode(defaultCode: Int): Int {
        // If the base mapping gives 10602 with offset 10000, the result is 10000 - 10602 = -602; a
        // value equal to the offset stays as it is.
        val code = super.toWnsCode(defaultCode)
        return if (code > wnsNegativeOffset) wnsNegativeOffset - code else code
    }

    override fun unbindUid() {
        WnsApiManager.getInstance().unbindUid()
    }

    /**
     * In both directions the packet is encoded with JceUtils and run through
     * WirePacketCodec.transform with the configured key, its seqNo and its flags. The result is
     * then decoded into the same packet type; the last argument is false for down and true for up.
     * A null packet, or a null or empty transform result, gives null.
     */
    class CaptureCallback internal constructor() : WnsNativeCallback.WnsWireShakeCallback {
        override fun onDownStream(packet: DownStreamPacket?): DownStreamPacket? {
            return if (null != packet) {
                val rawBytes = WirePacketCodec.transform(
                    JceUtils.toBytes(packet),
                    Cyclone.configHolder.delegate.initConfig.key,
                    packet.seqNo.toLong(),
                    packet.flags,
                    false
                )
                JceUtils.fromBytes(DownStreamPacket::class.java, rawBytes)
            } else null
        }

        override fun onUpStream(packet: UpStreamPacket?): UpStreamPacket? {
            return if (null != packet) {
                val rawBytes = WirePacketCodec.transform(
                    JceUtils.toBytes(packet),
                    Cyclone.configHolder.delegate.initConfig.key,
                    packet.seqNo.toLong(),
                    packet.flags,
                    true
                )
                JceUtils.fromBytes(UpStreamPacket::class.java, rawBytes)
            } else null
        }
    }

    companion object {
        const val TAG = "KWnsAdapter"
    }

    private object PushTokenLogger : WnsApiManager.PushTokenCallback {
        override fun onResult(code: Int, subcode: Int, msg: String?) {
            CycloneLog.logger.info(
                "KWnsAdapter",
                " bindTokenToWns code:$code subCode:$subcode msg:$msg"
            )
        }
    }
}
