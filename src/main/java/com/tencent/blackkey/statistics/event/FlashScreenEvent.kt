/*
 * Builds the "flash_screen" statistics event for a splash screen and computes its data map from
 * the constructor fields. Fixed defaults fill start type, cache and download time. The splash
 * supplies display time, id and jump scheme, with fallbacks when it is null. Only the show-finish
 * action (2) adds click and exposure fields.
 */
package com.tencent.blackkey.statistics.event

import com.tencent.blackkey.backend.frameworks.statistics.Statistics
import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash
import com.tencent.blackkey.migration.urlEncode

class FlashScreenEvent(private val action: Int, private val splash: Splash?, private val hasClickJump: Boolean = false, private val hasClickClose: Boolean = false, private val exposureDuration: Long = 0L) : Statistics.Event {
    override val id: String = "flash_screen"

    override val afterUid = true

    override val critical = false

    override val data: MutableMap<String, String>
        get() {
            // The scheme is URL-encoded, and it becomes empty when there is no splash or no
            // scheme.
            val jumpUrl = splash?.jumpScheme?.let { urlEncode(it) } ?: ""

            val data: MutableMap<String, String> = mutableMapOf<String, String>(
                    "start_type" to Defaults.COLD_START_TYPE,
                    "cache" to Defaults.HIT_CACHE,
                    "downloadtime" to Defaults.DOWNLOAD_TIME,
                    "action" to "$action",
                    "duration" to "${(splash?.displayTime ?: Defaults.DEFAULT_DISPLAY_TIME) * 1000}",
                    "flash_id" to "${splash?.flashId ?: Defaults.INVALID_FLASH_ID}",
                    "jump_url" to jumpUrl
            )

            if (action == Defaults.SPLASH_ACTION_SHOW_FINISH) {
                // Each click flag is reported as "1" when clicked and "2" otherwise.
                data["close_click"] = if (hasClickClose) {
                    "1"
                } else {
                    "2"
                }
                data["jump_click"] = if (hasClickJump) {
                    "1"
                } else {
                    "2"
                }
                data["expo_time"] = "$exposureDuration"
            }

            return data
        }

    override val extra: MutableMap<String, String>
        get() = mutableMapOf()

    companion object Defaults {
        private const val COLD_START_TYPE = "1"

        private const val HIT_CACHE = "1"

        private const val DOWNLOAD_TIME = "0"

        private const val SPLASH_ACTION_SHOW_FINISH = 2

        private const val DEFAULT_DISPLAY_TIME = 2

        private const val INVALID_FLASH_ID = -1L
    }
}
