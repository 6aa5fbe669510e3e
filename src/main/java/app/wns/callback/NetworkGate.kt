/*
 * The defaults admit everything: the gate is never paused, no request is skipped, and it is always
 * allowed.
 */
package app.wns.callback

import com.tencent.qqmusicplayerprocess.network.NetworkRequest2

/**
 * 网络准入
 *
 */
interface NetworkGate {
    val isPaused: Boolean
        get() = false

    fun shouldSkip(request: NetworkRequest2): Boolean = false

    fun isAllowed(): Boolean = true
}
