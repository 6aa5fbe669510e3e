/*
 * Scores one request's connection quality from its TCP and TLS durations and returns a value from
 * the strategy's diff config: diff to keep, upperLimit to raise or lowerLimit to lower.
 * calcPriority checks, in order, the enabled flag, isSkipped, the request state and then the
 * timings, and returns at the first check that decides. isEnabled is false here, so the base class
 * always returns diff.
 */
package app.wns.callback

import app.logging.Logger
import app.cyclone.Cyclone
import com.tencent.qqmusic.module.common.url.UrlValidator

open class DnsPriorityController {

    /**
     * 是否参与计算，返回 false 时跳过计算
     */
    open fun isSkipped(url: String): Boolean {
        // calcPriority goes on only when this returns true, that is when UrlValidator.check
        // accepts the url.
        return UrlValidator.check(url)
    }

    /**
     * 是否在启用状态
     */
    open val isEnabled: Boolean
        get() = false

    /**
     * 通过优化分判断 请求质量
     *
     * @return <0 认为请求质量不太好，建议优化
     */
    fun calcPriority(url: String, tcpDuration: Long, tlsDuration: Long, state: Int): Int {
        if (!isEnabled) {
            Logger.info(TAG, "enable false, keep")
            return Cyclone.networkConfig.strategy.diffConfig().diff
        }
        if (!isSkipped(url)) {
            Logger.info(TAG, "noNeedCalcPriorityByTcpAndTlsCost, keep")
            return Cyclone.networkConfig.strategy.diffConfig().diff
        }
        // This is checked before the timings, so a request in state 2 or 3 is lowered even when
        // its durations are zero or missing.
        if (state == 3 || state == 2) {
            Logger.info(TAG, "request state is $state, down")
            return Cyclone.networkConfig.strategy.diffConfig().lowerLimit
        }
        if (tlsDuration <= 0 || tcpDuration <= 0) {
            Logger.info(TAG, "tlsDuration or tcpDuration invalid, keep")
            return Cyclone.networkConfig.strategy.diffConfig().diff
        }
        val diff: Int
        // Both thresholds are inclusive and default to 200: tcp 150 with tls 200 gives upperLimit,
        // while tcp 201 gives lowerLimit.
        if (tlsDuration <= tlsThreshold && tcpDuration <= tcpThreshold) {
            Logger.info(TAG, "perfect, up")
            diff = Cyclone.networkConfig.strategy.diffConfig().upperLimit
        } else {
            Logger.info(TAG, "laji, down")
            diff = Cyclone.networkConfig.strategy.diffConfig().lowerLimit
        }
        return diff
    }

    /**
     * 获取 耗时 短链优化阈值
     */
    open val tcpThreshold: Long
        get() = 200

    /**
     * 获取 握手 短链优化阈值
     */
    open val tlsThreshold: Long
        get() = 200

    companion object {
        private const val TAG = "DnsPriorityController"
    }
}
