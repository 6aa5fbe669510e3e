package com.tencent.blackkey.backend.frameworks.statistics.exposure

/**
 * The exposure duration tracking of scenes: a tracked scene tells its [ID] (the path node, the
 * content id and type shown).
 */
object SceneExposureDurationTracker {
    data class ID(val nodeId: Int, val id: Long, val type: Int)

    interface SceneIdProvider {
        val sceneTrackId: ID
    }
}
