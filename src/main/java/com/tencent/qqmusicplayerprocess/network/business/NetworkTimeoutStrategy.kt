/*
 * Chooses connect and read timeouts for each request and shortens the connect timeout after
 * repeated failures. format tries the request's own args, then a per-URL rule, then a
 * per-network-type rule, then a built-in 10000/10000 default, and keeps the first candidate whose
 * two values are both at least 1000 ms. onRequestFinish feeds each outcome into the shared
 * counters continuousFail and count. increase and decrease change those counters under the
 * object's lock, and format reads count to decide how far to cut the connect timeout.
 */
package com.tencent.qqmusicplayerprocess.network.business

import androidx.annotation.NonNull
import com.tencent.qqmusic.module.common.http.HttpTimeout
import com.tencent.qqmusic.net.monitor.NetworkMonitor
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.qqmusicplayerprocess.network.base.Request
import com.tencent.qqmusicplayerprocess.network.util.NetworkCodeHelper
import framework.common.app.AppEnvironment
import app.logging.Logger
import kotlin.math.max

object NetworkTimeoutStrategy {
    private const val TAG = "NetworkTimeoutStrategy"

    // 超时默认最小值
    private const val MIN_TIMEOUT = 1000

    // 最大累计次数
    private const val MAX_COUNT = 8

    // 在[CONTINUOUS_FAIL_COUNT]次连续失败后开始累计
    private const val CONTINUOUS_FAIL_COUNT = 3

    // 每次累计后millis时间减少
    private const val DECREASE_TIME = 5000

    // 失败超时时间最小值
    private const val DECREASE_MIN_TIMEOUT = 5000

    /**
     * Shared instance that is returned as-is only while count is zero, so nothing may write into
     * it.
     */
    private val DEFAULT_TIMEOUT = defTimeout()

    @Volatile
    var continuousFail = 0

    @Volatile
    var count = 0

    @JvmStatic
    @NonNull
    fun format(request: Request): HttpTimeout {
        val args = request.args
        val builder = StringBuilder()
        builder.append("[getTimeout] ")

        // Args must be strictly above 1000 ms, so a value of exactly 1000 falls through to the URL
        // rule.
        var timeout = if (args.connectTimeout > MIN_TIMEOUT && args.readTimeout > MIN_TIMEOUT) {
            builder.append("args ")
            newTimeout(args.connectTimeout, args.readTimeout)
        } else {
            null
        }
        // Each later source is consulted only while the current candidate is null or has either
        // value below MIN_TIMEOUT.
        if (timeout.invalid()) {
            val urlTimeout = AppEnvironment.network.timeoutRule.forUrl(request.url)
            if (urlTimeout != null) {
                builder.append("url ")
                timeout = urlTimeout
            }
        }

        if (timeout.invalid()) {
            val netType = NetworkMonitor.getObserver().netWorkType
            val netTimeout = AppEnvironment.network.timeoutRule.forNetworkType(netType)
            if (netTimeout != null) {
                builder.append("net[").append(netType).append("] ")
                // Only the network-type and default sources get the connect cut; a URL or args
                // timeout is used unchanged.
                timeout = decreaseConnectTimeout(netTimeout, builder)
            }
        }

        if (timeout.invalid()) {
            // 内部默认超时
            builder.append("def ")
            timeout = if (count == 0) {
                DEFAULT_TIMEOUT
            } else {
                // A fresh default is built because decreaseConnectTimeout writes into the object
                // it receives, which would otherwise shrink DEFAULT_TIMEOUT for every later
                // request.
                decreaseConnectTimeout(defTimeout(), builder)
            }
        }
        // Never null here, since the default step always assigns a value.
        val result = timeout!!
        builder.append(" con:").append(result.connection).append(" read:").append(result.read)
        // Set whenever count is nonzero, regardless of which source supplied the timeout.
        request.isTimeoutDecrease = count != 0
        request.logInfo(TAG, builder.toString())
        return result
    }

    private fun HttpTimeout?.invalid(): Boolean {
        return this == null ||
            this.connection < MIN_TIMEOUT ||
            this.read < MIN_TIMEOUT
    }

    private fun decreaseConnectTimeout(
        origin: HttpTimeout,
        log: StringBuilder,
    ): HttpTimeout {
        val histCount = count
        if (AppEnvironment.switches.timeoutStrategyEnabled && histCount != 0) {
            val originConnect = origin.connection
            // Subtracts 5000 ms per counted step, floored at 5000. Example: count 1 turns 10000
            // into 5000, and count 3 gives max(-5000, 5000) = 5000.
            val newConn = max(originConnect - histCount * DECREASE_TIME, DECREASE_MIN_TIMEOUT)
            // Mutates the passed object in place and returns that same object.
            origin.connection = newConn
            log.append("dec[").append(originConnect).append(",").append(histCount).append("] ")
        }
        return origin
    }

    @JvmStatic
    fun onRequestFinish(req: Request, resp: CommonResponse?) {
        if (!AppEnvironment.switches.timeoutStrategyEnabled) {
            return
        }
        if (resp == null) {
            return
        }
        // A success longer than 120000 ms counts as a failure; a normal success lowers count by
        // one.
        val netSuccess = Network.requestSuccess(resp.statusCode) && resp.errorCode == 0
        if (netSuccess) {
            if (req.requestTotalElapsed > 120000) {
                increase("req too long:" + req.requestElapsed)
            } else {
                decrease()
            }
        }
        // A timeout error code adds a failure; a null response or a disabled switch leaves both
        // counters untouched.
        val timeout = NetworkCodeHelper.isNetTimeout(resp.errorCode)
        if (timeout) {
            increase("request timeout")
        }
    }

    private fun newTimeout(connection: Int, read: Int): HttpTimeout {
        val http = HttpTimeout()
        http.connection = connection
        http.read = read
        return http
    }

    private fun defTimeout(): HttpTimeout {
        return newTimeout(10000, 10000)
    }

    @Synchronized
    private fun increase(msg: String) {
        // count only grows from the fourth consecutive failure onward and stops at 8. Example:
        // failures three and four take continuousFail to 3 and 4, and only the fourth raises count
        // to 1.
        continuousFail++

        if (continuousFail > CONTINUOUS_FAIL_COUNT && count < MAX_COUNT) {
            count++
            Logger.info(TAG, "[increase] to $count by $msg")
        }
    }

    @Synchronized
    private fun decrease() {
        // One success clears the failure streak but lowers count by just one step, never below
        // zero.
        continuousFail = 0
        count--
        if (count < 0) {
            count = 0
        }
    }
}
