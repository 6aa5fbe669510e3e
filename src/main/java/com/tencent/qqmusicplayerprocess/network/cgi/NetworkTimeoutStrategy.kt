/*
 * Chooses connect and read timeouts for each request and adapts a shared timeout level from
 * request outcomes. getTimeout tries request params, a url-based provider, a network-state
 * provider and a default, in that order, and stops at the first config whose two timeouts are both
 * at least 1000 ms. The last two sources have their connect timeout shortened by the level.
 * checkTimeout feeds results back: slow or timed-out requests count toward raising the level, and
 * a fast success lowers it. The level and the count are read without locking but changed only
 * inside synchronized methods.
 */
package com.tencent.qqmusicplayerprocess.network.cgi

import app.cyclone.Cyclone
import app.cyclone.CycloneLog
import com.tencent.qqmusic.net.http.TimeoutConfig
import com.tencent.qqmusic.net.monitor.NetworkMonitor
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2
import com.tencent.qqmusicplayerprocess.network.util.StatusCodes
import kotlin.math.max

/**
 * 动态超时策略
 * <h1>判断流程</h1>
 *
 *  1. 尝试从当前请求参数中获取超时时间
 *  2. 如果1获取的时长不合适，尝试从 BaseRequest.getUrl 获取超时时长
 *  3. 如果2步骤获取的时长不合适，尝试由网络环境配置
 *  4. 如果3步骤获取的时长不合适，使用默认配置
 *
 *  步骤3、4在超时等级不为 0 时按等级缩短连接超时
 *
 * <h1>超时等级提升规则</h1>
 *
 *  1. 请求超时时累计一次
 *  2. 请求成功但耗时超过 2 分钟时累计一次
 *  累计超过 3 次后提升一级，最高 8 级
 *
 * <h1>超时等级降低规则</h1>
 *
 *  请求成功并且耗时不超过 2 分钟则降低一级
 */
object NetworkTimeoutStrategy {

    @Volatile
    private var timeoutLevel: Int = 0
    @Volatile
    private var failCount: Int = 0
    private val defaultConfig = createDefault()

    @JvmStatic
    fun getTimeout(request: BaseRequest2): TimeoutConfig? {
        val params = request.params
        val sb = StringBuilder().append("[getTimeout] ")

        // 1. 从请求参数中识别
        var config = if (params.connectTimeout > 1_000 && params.readTimeout > 1_000) {
            sb.append("args ")
            createConfig(params.connectTimeout, params.readTimeout)
        } else null

        // 2. 从请求的链接中识别
        if (isInvalid(config)) {
            config = Cyclone.defaultHandlers.timeoutProvider.getConfig(request.url)?.also {
                sb.append("url ")
            }
        }

        // 3. 从自定义配置的网络环境中获取
        if (isInvalid(config)) {
            val netState = NetworkMonitor.getObserver().stateCode
            config = Cyclone.defaultHandlers.timeoutProvider.getConfig(netState)
                ?.also {
                    sb.append("net[").append(netState).append("] ")
                    applyDecrease(it, sb)
                }
        }

        // 4. 使用默认配置兜底
        if (isInvalid(config)) {
            sb.append("def ")
            // The shared defaultConfig is returned only at level 0; at other levels a fresh
            // instance is built, because applyDecrease changes connectTimeout in place.
            config = if (timeoutLevel == 0) defaultConfig else {
                createDefault().also { applyDecrease(it, sb) }
            }
        }

        // Step 4 always assigns a non-null config, so the assertion holds.
        sb.append(" con:").append(config!!.connectTimeout)
            .append(" read:").append(config.readTimeout)
        // 标记等级
        request.finished = timeoutLevel != 0

        request.logWarn("NetworkTimeoutStrategy", sb.toString())

        return config
    }

    private fun createDefault(): TimeoutConfig = createConfig(
        10_000,
        10_000
    )


    /**
     * 按超时等级缩短连接超时，最短 5 秒
     */
    private fun applyDecrease(config: TimeoutConfig, sb: StringBuilder): TimeoutConfig {
        val curLevel = timeoutLevel

        if (Cyclone.networkConfig.isDynamicTimeout && curLevel != 0) {
            val old = config.connectTimeout
            // Each level removes 5000 ms, with a floor of 5000: a 10000 ms connect timeout becomes
            // 5000 at level 1 and stays 5000 at every higher level.
            config.connectTimeout = max(old - curLevel * 5_000, 5_000)

            sb.append("dec[").append(old).append(",")
                .append(curLevel).append("] ")
        }
        return config
    }

    @JvmStatic
    fun checkTimeout(request: BaseRequest2, response: CommonResponse?) {
        if (Cyclone.networkConfig.isDynamicTimeout) {
            if (response != null) {
                // 1. 最终请求成功
                if (RequestDispatcher.hasSession(response.svrCode) && response.extCode == 0) {
                    // Success means a session server code with extCode 0; a duration above 120000
                    // ms counts as slow.
                    if (request.duration > 2 * 60 * 1_000) {
                        // 2. 耗时超过 2 min，累计提升超时等级
                        increaseTimeout("req too long:" + request.networkTime)
                    } else {
                        decreaseTimeout()
                    }
                }

                // 3. 请求超时时累计提升超时等级
                if (StatusCodes.isTimeoutError(response.extCode)) {
                    increaseTimeout("request timeout")
                }
            }
        }
    }

    @Synchronized
    private fun increaseTimeout(reason: String) {
        failCount++
        if (failCount > 3) {
            // 超时等级最高为 8
            if (timeoutLevel < 8) {
                timeoutLevel++
                CycloneLog.logWarn("NetworkTimeoutStrategy", "[increase] to $timeoutLevel by $reason")
            }
        }
    }

    @Synchronized
    private fun decreaseTimeout() {
        // One fast success clears the whole count and drops a single level.
        failCount = 0
        timeoutLevel--
        if (timeoutLevel < 0) {
            timeoutLevel = 0
        }
    }

    private fun createConfig(connect: Int, read: Int): TimeoutConfig {
        return TimeoutConfig().also {
            it.connectTimeout = connect
            it.readTimeout = read
        }
    }

    private fun isInvalid(config: TimeoutConfig?):Boolean = config == null
            || config.connectTimeout < 1_000 || config.readTimeout < 1_000
}
