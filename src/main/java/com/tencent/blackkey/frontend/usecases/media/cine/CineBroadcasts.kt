package com.tencent.blackkey.frontend.usecases.media.cine

import android.app.Activity
import android.content.Intent
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.tagging.LogTag
import java.lang.ref.WeakReference

/**
 * The broadcasts between the picture-in-picture player and the cine page: the pip view sends its
 * surface and place on screen under action(), the page listens for pipEventAction() (play or
 * pause, under eventExtra()). The manager
 * keeps the app's current main activity, which the pip window is shown over.
 */
class CineBroadcasts : IManager {

    var activityRef: WeakReference<Activity>? = null

    override fun onCreate(context: ModularContext) {
    }

    override fun onDestroy(context: ModularContext) {
        activityRef = null
    }

    companion object {
        private val ACTION = LogTag.INSTANCE.withPrefix("cine_pip_surface")
        private val PIP_EVENT_ACTION = LogTag.INSTANCE.withPrefix("cine_pip_event")

        fun action(): String = ACTION

        fun pipEventAction(): String = PIP_EVENT_ACTION

        fun rectExtra(): String = "rect"

        fun surfaceExtra(): String = "surface"

        /** The pip window's requests to the cine page, under eventExtra(). */
        const val EVENT_PLAY = "play"
        const val EVENT_PAUSE = "pause"

        fun eventExtra(): String = "event"

        fun pipEvent(event: String): Intent = Intent(pipEventAction()).putExtra(eventExtra(), event)
    }
}
