/*
 * Contract of the event tracker. Callers report events with onEvent and record scene entry, exit
 * and destruction with trackScene. flush, sendNow and sendPendingEvents push buffered data out.
 * Listeners subscribe through the hook event, where Hook declares before-report and after-report
 * callbacks, and through sceneTransitionHook for scene changes.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import android.content.Context
import com.tencent.blackkey.backend.frameworks.application.IAppLifeCycleManager
import com.tencent.blackkey.backend.frameworks.statistics.path.MediaPathNode
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.frameworks.statistics.path.PortalSource
import java.io.IOException

interface ITracker {
    val dauManager: IDauManager

    val hook: com.tencent.blackkey.common.utils.Event<Hook>

    val sceneTransitionHook: com.tencent.blackkey.common.utils.Event<SceneTransitionHook>

    @Throws(IOException::class)
    fun flush()

    fun sendNow()

    fun sendPendingEvents()

    fun onDauAction(action: String, data: Map<String, String>)

    /**
     * succeed and now default to true and false, so a plain onEvent(event) records a successful,
     * non-immediate event.
     */
    fun onEvent(event: Event, succeed: Boolean = true, now: Boolean = false)

    fun trackScene(scene: Scene, event: SceneEvent)

    val appLifeCycleManager: IAppLifeCycleManager

    enum class EventType {
        Other,
        Click,
        Exposure
    }

    interface Event {
        val id: String

        val critical: Boolean

        @Deprecated("目前没有uid，所以没有用到")
        val afterUid: Boolean

        val type: EventType

        val data: Map<String, String>?

        val extra: Map<String, String>
    }

    interface Hook {
        fun beforeReport(event: Event, succeed: Boolean = true, now: Boolean = false)

        fun afterReport(event: Event, succeed: Boolean = true, now: Boolean = false)
    }

    enum class SceneEvent {
        Entered,
        Left,
        Destroyed
    }

    /**
     * A scene names its media path node, an optional portal source, and an optional parser that
     * turns a source into play extra info.
     */
    interface Scene {
        val mediaPathNode: MediaPathNode

        val source: PortalSource?

        val playExtraInfoParser: ((PortalSource) -> PlayExtraInfo?)?
    }

    interface SceneTransitionHook {
        fun onSceneTransition(context: Context, scene: Scene, sceneEvent: SceneEvent)
    }
}
