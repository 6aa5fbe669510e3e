/*
 * Sends the network stack's log lines to one LogBridge shared by the whole process, or to
 * android.util.Log while none is registered. Each level method formats its message first and then
 * picks the sink, so the same text reaches whichever sink is active; the log-prefixed methods and
 * the companion's logWarn only forward to them.
 */
package app.cyclone

import android.util.Log
import com.tencent.qqmusic.logging.bridge.api.LogBridge

/**
 * The network stack's logger: lines go to the registered LogBridge (Net registers one), else to
 * android.util.Log. Messages with arguments are formatted with String.format.
 */
open class CycloneLog(@JvmField val name: String) {

    fun register(bridge: LogBridge) {
        // The bridge lives in the companion, so registering through any instance also redirects
        // defaultInstance and every other instance.
        CycloneLog.bridge = bridge
    }

    fun debug(tag: String, msg: String, vararg args: Any?) {
        val text = format(msg, args)
        bridge?.d(tag, text) ?: Log.d(tag, text)
    }

    fun info(tag: String, msg: String, vararg args: Any?) {
        val text = format(msg, args)
        bridge?.i(tag, text) ?: Log.i(tag, text)
    }

    /**
     * There is no separate warning level: warnings are written at info level.
     */
    fun warn(tag: String, msg: String, vararg args: Any?) = info(tag, msg, *args)

    fun error(tag: String, msg: String, vararg args: Any?) {
        val text = format(msg, args)
        bridge?.e(tag, text) ?: Log.e(tag, text)
    }

    fun error(tag: String, msg: String, e: Throwable?) {
        bridge?.e(tag, msg, e) ?: Log.e(tag, msg, e)
    }

    fun logDebug(tag: String, msg: String) = debug(tag, msg)

    fun logInfo(tag: String, msg: String) = info(tag, msg)

    fun logWarn(tag: String, msg: String) = warn(tag, msg)

    fun logError(tag: String, msg: String, e: Throwable?) = error(tag, msg, e)

    /**
     * Uses this instance's name as the tag, so defaultInstance logs under "cyclone".
     */
    fun logError(msg: String, e: Throwable?) = error(name, msg, e)

    /** Logs a caught throwable under a tag. */
    class ExceptionLogger(private val log: CycloneLog) {
        fun log(tag: String, e: Throwable) = log.error(tag, e.toString(), e)
    }

    companion object {
        @Volatile
        private var bridge: LogBridge? = null

        @JvmField
        val defaultInstance: CycloneLog = CycloneLog("cyclone")

        @JvmField
        val logger: CycloneLog = defaultInstance

        @JvmField
        val exceptionLogger: ExceptionLogger = ExceptionLogger(defaultInstance)

        fun logWarn(tag: String, msg: String) = defaultInstance.warn(tag, msg)

        /**
         * With no arguments the message is kept as is, so a stray percent sign survives; a format
         * that throws also falls back to the raw text, e.g. "%d songs" with the argument "x" logs
         * "%d songs".
         */
        private fun format(msg: String, args: Array<out Any?>): String =
            if (args.isEmpty()) msg else try {
                String.format(msg, *args)
            } catch (e: Exception) {
                msg
            }
    }
}
