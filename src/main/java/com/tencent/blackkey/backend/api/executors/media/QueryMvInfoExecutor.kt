/*
 * Looks up MV details for a list of queried ids and, in the URL scope, their playable URLs.
 * Queries become repository keys fetched in one batch, and each MV info is appended to a shared
 * results array tagged with its key. In the URL scope, play-URL requests are zipped, filtered and
 * attached back to their entries by key, then the keys are stripped and the object is resolved.
 */
package com.tencent.blackkey.backend.api.executors.media

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.media.video.MvUrlManager
import com.tencent.blackkey.backend.frameworks.media.video.SongSource
import com.tencent.blackkey.backend.frameworks.media.video.VideoStreamingArgs
import com.tencent.blackkey.backend.usecase.media.video.MvInfoRepository
import com.tencent.blackkey.backend.usecase.media.video.mvquery.QueryMvInfoGson
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.media.stream.StreamFormat
import com.tencent.blackkey.media.stream.VideoQuality
import com.tencent.blackkey.migration.getInt
import com.tencent.blackkey.migration.getJsonElement
import com.tencent.blackkey.migration.getLong
import com.tencent.blackkey.migration.getString
import io.reactivex.Single

@BridgeMethod(namespace = "media", method = "queryMvInfo")
class QueryMvInfoExecutor(context: String, commandUrl: String, paramsString: String) : ApiExecutor(context, commandUrl, paramsString) {

    override fun doExecute() {
        // A missing "queries" field becomes an empty array, so the size check below rejects it the
        // same way as an explicit empty list.
        val queries = paramsJson.getJsonElement("queries") ?: JsonArray()

        val scope = paramsJson.getString("scope")

        if (queries.size() == 0) {
            resolve(-1)
            return
        }

        // Iterable.map is inline, so the bare return inside these lambdas leaves doExecute itself:
        // one malformed query resolves -1 for the whole call and nothing is fetched.
        val ids = queries.map {
            try {
                it.asJsonObject
            } catch (e: Throwable) {
                resolve(-1)
                return
            }
        }.map {
            // Ids are required: a missing id reads as -1 and, like any negative id, aborts the
            // call.
            val id = it.getLong("id", -1L)
            if (id < 0) {
                resolve(-1)
                return
            }
            // Type 1 selects UGC and 10 selects RING; any other value, including the default 0
            // when type is absent, falls back to QQ.
            id to when (it.getInt("type", 0)) {
                1 -> SongSource.UGC
                10 -> SongSource.RING
                else -> SongSource.QQ
            }
        }.map {
            MvInfoRepository.combineKey(it.first, it.second)
        }

        val result = JsonObject()
        val results = JsonArray()

        // The array is added now and filled later; the object holds this same array, so entries
        // added in the callbacks show up in the response.
        result.add("results", results)


        addDisposable(
                BaseContext.instance()
                        .loadManager(MvInfoRepository::class.java)
                        .fetch(ids)
                        .flatMap {
                            it.forEach {
                                results.add(
                                        JsonObject().apply {
                                            // This value is what the URL step later compares
                                            // against each URL list's mediaId.
                                            addProperty("key", it.getUniqueKey())
                                            add("mvInfo", QueryMvInfoGson.MvInfo.toJson(it))
                                        }
                                )
                            }

                            if (scope == "MV_URL") {

                                // Only "DOWNLOAD" asks for MP4; "STREAM", a missing value or
                                // anything else requests HLS.
                                val mvUrlType = when (paramsJson.getString("mvUrlType")) {
                                    "STREAM" -> StreamFormat.Hls
                                    "DOWNLOAD" -> StreamFormat.Mp4
                                    else -> StreamFormat.Hls
                                }

                                // An absent quality reads as VideoQuality.NULL's value, and if the
                                // lookup throws for an unknown number, NULL is used instead.
                                val mvQuality = try {
                                    VideoQuality.fromValue(paramsJson.getInt("mvQuality", VideoQuality.NULL.value))
                                } catch (ignore: Throwable) {
                                    VideoQuality.NULL
                                }

                                // One play-URL Single per MV info, all with the same quality and
                                // format.
                                it.map {
                                    BaseContext.instance().loadManager(MvUrlManager::class.java)
                                            .fetchPlayUrl(VideoStreamingArgs(it.getUniqueKey(), mvQuality, mvUrlType))
                                }.let {
                                    // zip waits for every request and passes the results to
                                    // ValidMvInfoFilter; one failed request fails the whole chain,
                                    // which then resolves 1.
                                    Single.zip(it, ValidMvInfoFilter)
                                }.map {
                                    it.forEach { uriList ->
                                        val item = results.firstOrNull { it is JsonObject && it.getLong("key") == uriList.mediaId } ?: return@forEach
                                        if (item is JsonObject) {
                                            val mvUrlList = JsonArray()
                                            uriList.uriList.forEach { qualityUris ->
                                                val v = JsonObject()
                                                v.addProperty("quality", qualityUris.quality.value)
                                                val array = JsonArray()
                                                qualityUris.uris.forEach {
                                                    array.add(it.toString())
                                                }
                                                v.add("urls", array)
                                                mvUrlList.add(v)
                                            }
                                            item.add("mvUrlList", mvUrlList)
                                        }
                                    }
                                    true
                                }
                            } else {
                                Single.just(true)
                            }
                        }
                        .subscribe(
                                {
                                    results.forEach {
                                        if (it is JsonObject) {
                                            // "key" only served to match URL lists to entries; drop it from the response
                                            if (it.has("key")) {
                                                it.remove("key")
                                            }
                                        }
                                    }
                                    resolve(data = result)
                                },
                                {
                                    L.e(TAG, "[execute]", it)
                                    resolve(1)
                                }
                        )
        )
    }
}
