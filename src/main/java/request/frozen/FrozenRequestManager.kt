/*
 * Decides whether requests should be held back after repeated failures, using a freeze window that
 * grows each time it lapses. onResponse classifies a response and passes it to recordResult, which
 * counts consecutive failures and freezes once the count reaches the limit. isFrozen checks the
 * window and, when a frozen window lapses, unfreezes and lengthens the next window by the step, up
 * to the maximum. State lives in volatile fields with no locking.
 */
package request.frozen

import com.tencent.qqmusic.e.a.collect.ObjectUtils
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import app.cyclone.Cyclone
import app.wns.strategy.FreezeConfig

class FrozenRequestManager(config: FreezeConfig) {
    /**
     * Config times are multiplied by 1000 so they can be compared with differences of the
     * millisecond clock.
     */
    private val maxDelay = config.maxTime * 1000
    private val minDelay = config.minTime * 1000
    private val stepDelay = config.step * 1000

    private val maxCount = config.failCount

    private val passive = config.canPassiveFreeze
    private val codes = config.frozenCodes

    @Volatile
    private var currentDelay = minDelay

    @Volatile
    private var lastRequestTime: Long = 0
    @Volatile
    private var frozen: Boolean = false

    @Volatile
    private var consecutiveFailures: Int = 0

    init {
        val sb = StringBuilder()
        for (key in codes) {
            sb.append(key).append(",")
        }
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }

        Cyclone.policy.info(TAG, "[init] max:$maxDelay min:$minDelay step:$stepDelay count:$maxCount passive:$passive codes:[${sb}]")
    }

    /**
     * 当前请求是否处于冻结期
     */
    fun isFrozen(): Boolean {
        // lastRequestTime is 0 while unfrozen, so the window is closed. Example with min 5000,
        // step 5000 and max 20000: the first freeze lasts 5 s, and the check after it lapses
        // raises the window to 10000.
        val inWindow = System.currentTimeMillis() - lastRequestTime <= currentDelay
        if (!inWindow && frozen) {
            setFrozen(false)
            val max = currentDelay
            currentDelay = Math.min(currentDelay + stepDelay, maxDelay)
            Cyclone.policy.info(TAG, "[frozen] increase max " + max + " to " + currentDelay)
        }
        return inWindow
    }

    fun recordResult(success: Boolean, passiveFreeze: Boolean = false) {
        if (maxCount <= 0) {
            return
        }

        if (success) {
            consecutiveFailures = 0
        } else {
            consecutiveFailures = if (passiveFreeze) {
                // A passive failure pushes the count past maxCount, so one such response freezes
                // at once.
                Math.max(maxCount + 1, consecutiveFailures + 1)
            } else {
                consecutiveFailures + 1
            }
        }
        val freeze = consecutiveFailures >= maxCount
        setFrozen(freeze)
        if (!freeze) {
            // Any result that stays below the limit resets the next window to the minimum.
            currentDelay = minDelay
        }
    }

    private fun setFrozen(value: Boolean) {
        if (value == frozen) {
            return
        }
        if (value) {
            Cyclone.policy.info(TAG, "[updateFrozen] true")
            // The time is stamped only on the change to frozen, so failures during a freeze do not
            // restart the window.
            lastRequestTime = System.currentTimeMillis()
        } else {
            Cyclone.policy.info(TAG, "[updateFrozen] false")
            lastRequestTime = 0
        }
        frozen = value
    }

    fun onResponse(result: CommonResponse) {
        if (passive && ObjectUtils.containsInIterable(result.resultCode, codes)) {
            recordResult(false, true)
        } else if (result.extCode == 1100016) {
            recordResult(false)
        } else {
            recordResult(true)
        }
    }

    companion object {
        private const val TAG = "FrozenRequestManager"
    }

}
