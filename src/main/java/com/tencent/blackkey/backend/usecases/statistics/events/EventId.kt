/*
 * The statistics events here are subclasses of one sealed class that fills ITracker.Event. Each
 * subclass passes a fixed event id and turns its arguments into a string map. Booleans become "1"
 * or "0" through flag, and scene ids add three fields through fields. The event type is Other
 * unless a subclass names Click or Exposure.
 */
package com.tencent.blackkey.backend.usecases.statistics.events

import android.os.Bundle
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.backend.frameworks.statistics.exposure.SceneExposureDurationTracker
import com.tencent.blackkey.backend.usecases.home.detail.statistics.StatisticContentType
import com.qqmusic.xpm.data.SmoothScoreParams

/**
 * The statistics events of the app's use cases: each reports its id and its fields as data.
 */
sealed class EventId(
    override val id: String,
    override val data: Map<String, String>,
    override val type: ITracker.EventType = ITracker.EventType.Other
) : ITracker.Event {
    /**
     * critical and afterUid are not open, so they are false for every subclass.
     */
    override val critical: Boolean = false
    override val afterUid: Boolean = false
    /**
     * extra starts out as an empty mutable map exposed through the read-only Map type.
     */
    override val extra: Map<String, String> = mutableMapOf()

    /** A song, video, album or list added to (isAdd) or removed from the user's collection. */
    class Track(contentId: Long, isPaid: Boolean, contentType: StatisticContentType, isAdd: Boolean) : EventId(
            "collect",
            mapOf("contentid" to contentId.toString(), "ispaid" to isPaid.flag(),
                    "contenttype" to contentType.name, "isadd" to isAdd.flag()),
            ITracker.EventType.Click)

    /** A folder import from another app: result 0 when the folder was made, 1 when it failed. */
    class ImportFolder(source: Int, result: Int, songCount: Int, failedCount: Int, ranges: List<IntRange> = emptyList()) : EventId(
            "import_folder",
            mapOf("source" to source.toString(), "result" to result.toString(), "songcount" to songCount.toString(),
                    "failedcount" to failedCount.toString(), "ranges" to ranges.joinToString(",") { "${it.first}-${it.last}" }))

    /**
     * Reports the guide's action number exactly as given.
     */
    class ImportGuide(action: Int) : EventId("import_guide", mapOf("action" to action.toString()), ITracker.EventType.Click)

    class SongStoryEvent(storyId: Long, songId: Long, action: Int) : EventId(
            "song_story", mapOf("storyid" to storyId.toString(), "songid" to songId.toString(), "action" to action.toString()))

    /**
     * A click with no fields at all.
     */
    class ShareClick : EventId("share_click", emptyMap(), ITracker.EventType.Click)

    class DetailPageShow(pageType: Int) : EventId("detail_page_show", mapOf("pagetype" to pageType.toString()), ITracker.EventType.Exposure)

    /** The edit bar opened (from) or one of its buttons (cellType) used, on a scene. */
    class EditEntrance(from: Enum<*>, cellType: Enum<*>, sceneId: SceneExposureDurationTracker.ID) : EventId(
            "edit_entrance", mapOf("from" to from.name, "celltype" to cellType.name) + sceneId.fields(), ITracker.EventType.Click)

    /** action 1: search entered, 2: result clicked, 3: query typed. */
    class SearchEvent(searchId: String, action: Int, query: String, sceneId: SceneExposureDurationTracker.ID, resultId: Long) : EventId(
            "search",
            mapOf("searchid" to searchId, "action" to action.toString(), "query" to query, "resultid" to resultId.toString()) + sceneId.fields())

    class ShowSplashEvent(flashId: Long) : EventId("splash_show", mapOf("flash_id" to flashId.toString()), ITracker.EventType.Exposure)

    class ClickAdEvent(flashId: Long) : EventId("splash_click", mapOf("flash_id" to flashId.toString()), ITracker.EventType.Click)

    class ClickSkipEvent(flashId: Long) : EventId("splash_skip", mapOf("flash_id" to flashId.toString()), ITracker.EventType.Click)

    /**
     * The whole params object goes out as one field, through its toString.
     */
    class SmoothScoreEvent(params: SmoothScoreParams) : EventId("smooth_score", mapOf("params" to params.toString()))

    class KingCardCheck(errCode: Int, subErrCode: Int, message: String, isDual: Boolean) : EventId(
            "kingcard_check",
            mapOf("errcode" to errCode.toString(), "suberrcode" to subErrCode.toString(), "msg" to message, "isdual" to isDual.flag()))

    /** The id and fields of tme.platform.push.impl.PushEvent, which reports the same push. */
    class Push(pushId: Long, action: Action, coldStart: Boolean, from: Enum<*>) : EventId(
            "push", mapOf("id" to pushId.toString(), "action" to action.ordinal.toString(),
                    "launchMode" to (if (coldStart) 1 else 2).toString(), "androidPushFrom" to from.ordinal.toString())) {
        // The ordinal is what is sent, so Received is 0, Displayed 1 and Clicked 2. Reordering
        // these values would change the reported numbers. launchMode is 1 for a cold start and 2
        // otherwise.
        enum class Action { Received, Displayed, Clicked }
    }

    /** The id and action value of tme.platform.push.impl.OpenNotificationAlert. */
    class OpenNotificationAlert(action: Action, scene: Scene) : EventId(
            "OpenNotificationAlert", mapOf("action" to action.value.toString(), "scene" to scene.name)) {
        /**
         * Action sends its explicit value (1 or 2), while Scene sends its name.
         */
        enum class Action(val value: Int) { Exposure(1), ClickYes(2) }
        enum class Scene { FavArtist, AutoCheck }
    }

    /** A song download's statistics, as the download gathered them. */
    class DownloadReport(bundle: Bundle) : EventId("download", bundle.keySet().associateWith { bundle.get(it).toString() })

    /**
     * The error goes out as its toString, which is usually its class and message.
     */
    class Md5FetchFailed(url: String, error: Throwable) : EventId("md5_fetch_failed", mapOf("url" to url, "error" to error.toString()))

    /**
     * Any result object goes out through its toString.
     */
    class Md5CheckFailed(url: String, result: Any) : EventId("md5_check_failed", mapOf("url" to url, "result" to result.toString()))
}

/**
 * For example, true gives "1" and false gives "0".
 */
private fun Boolean.flag() = if (this) "1" else "0"

/**
 * These three keys are added with map plus, where a later key would replace an earlier one of the
 * same name. None of the callers here share these keys.
 */
private fun SceneExposureDurationTracker.ID.fields() =
        mapOf("scenenode" to nodeId.toString(), "sceneid" to id.toString(), "scenetype" to type.toString())
