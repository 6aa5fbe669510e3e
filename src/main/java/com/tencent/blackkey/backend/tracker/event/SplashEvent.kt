/*
 * Describes a splash-screen report that is sent when the page is initialized and again when it
 * exits. data is rebuilt on every read from the current fields, with fallback values when splash
 * is null, and only the exit action adds click and exposure fields.
 */
package com.tencent.blackkey.backend.tracker.event

import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash
import com.tencent.blackkey.utils.urlEncode

/**
 * 开屏上报
 */
class SplashEvent(
    val action: Int,
    val splash: Splash?,
    val hasClickJump: Boolean = false,
    val hasClickClose: Boolean = false,
    val exposureDuration: Long = 0L
) : ITracker.Event {
    companion object {
        // 开屏页初始化
        const val ACTION_PAGE_INITIALIZED = 1

        // 开屏页退出
        const val ACTION_PAGE_EXITED = 2
    }

    override val type get() = ITracker.EventType.Other
    override val id get() = "flash_screen"
    override val afterUid get() = true
    override val critical get() = false

    /**
     * Duration is display time times 1000, so a null splash gives 2 * 1000 = "2000", flash_id
     * falls back to "-1", and jump_url falls back to empty.
     */
    override val data: Map<String, String>
        get() = mutableMapOf(
            "start_type" to "1",
            "cache" to "1",
            "downloadtime" to "0",
            "action" to action.toString(),
            "duration" to ((splash?.displayTime ?: 2) * 1000).toString(),
            "flash_id" to (splash?.flashId ?: -1L).toString(),
            "jump_url" to (splash?.jumpScheme?.urlEncode ?: "")
        ).also {
            // On exit, "1" means the button was clicked and "2" means it was not.
            if (action == ACTION_PAGE_EXITED) {
                it["close_click"] = if (hasClickClose) "1" else "2"
                it["jump_click"] = if (hasClickJump) "1" else "2"
                it["expo_time"] = exposureDuration.toString()
            }
        }

    override val extra: Map<String, String>
        get() = mutableMapOf()
}
