package com.tencent.blackkey.backend.frameworks.statistics.exposure

import android.content.Context
import com.tencent.blackkey.backend.frameworks.statistics.ITracker

/**
 * The exposure duration tracking of scenes: a tracked scene tells its [ID] (the path node, the
 * content id and type shown). The tracker hands it every scene transition, so it knows the scene
 * on show.
 */
object SceneExposureDurationTracker : ITracker.SceneTransitionHook {
    data class ID(val nodeId: Int, val id: Long, val type: Int)

    interface SceneIdProvider {
        val sceneTrackId: ID
    }

    @Volatile
    private var current: ID? = null

    /**
     * The scene's own id when it gives one, else its path node with no content.
     */
    fun createSceneId(scene: ITracker.Scene): ID =
            (scene as? SceneIdProvider)?.sceneTrackId ?: ID(scene.mediaPathNode.getNodeId(), 0L, 0)

    /**
     * The scene last entered and not left since, or null.
     */
    fun currentSceneId(): ID? = current

    override fun onSceneTransition(context: Context, scene: ITracker.Scene, sceneEvent: ITracker.SceneEvent) {
        val id = createSceneId(scene)
        if (sceneEvent == ITracker.SceneEvent.Entered) {
            current = id
        } else if (current == id) {
            current = null
        }
    }
}
