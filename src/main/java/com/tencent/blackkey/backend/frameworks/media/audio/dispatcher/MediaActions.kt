/*
 * Holds the broadcast action name for adding media to favorites, built through ActionCreator.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.dispatcher

import com.tencent.blackkey.common.frameworks.boradcast.ActionCreator

object MediaActions {
    @JvmStatic
    val ACTION_MEDIA_ADD_TO_FAV: String = ActionCreator.action("ACTION_MEDIA_ADD_TO_FAV")
}
