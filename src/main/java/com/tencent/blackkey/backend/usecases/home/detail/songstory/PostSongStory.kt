/*
 * Posts a user-written story for a song to the AddAUGCStory method of MooStoryDetailSvr and
 * returns the story object that comes back. queryPostStory nests the request fields under a
 * "story" key, sends them through CgiRequests.request, and converts the response data with Gson
 * into PostResultData.
 */
package com.tencent.blackkey.backend.usecases.home.detail.songstory

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.songstory.entity.SongStoryGson
import com.tencent.blackkey.backend.frameworks.network.CgiRequests
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import io.reactivex.Single
import java.io.Serializable

class PostSongStory : SingleUseCase<PostSongStory.Request, PostSongStory.Response>() {

    class Request(val songId: Long, val storyText: String) : RequestValue

    class Response(private val data: PostResultData) : ResponseValue

    /**
     * The "story" key in the response data fills this field through Gson.
     */
    data class PostResultData(@SerializedName("story")
                              private val story: SongStoryGson
    ) : Serializable

    override fun execute(request: Request): Single<Response> {
        return queryPostStory(request)
    }

    private fun queryPostStory(request: Request): Single<Response> {
        val params = JsonObject()
        val storyJson = JsonObject()
        // storyType is fixed at 1, and insertTS is the client clock in milliseconds when the
        // request is built.
        storyJson.addProperty("storyType", 1)
        storyJson.addProperty("songID", request.songId)
        storyJson.addProperty("insertTS", System.currentTimeMillis())
        storyJson.addProperty("storyText", request.storyText)
        params.add("story", storyJson)
        // The second element of the result holds the response; its data is read as a JsonObject
        // and mapped onto PostResultData.
        return CgiRequests.request("moo.mooDetailPage.MooStoryDetailSvr", "AddAUGCStory", params) { this }
                .map { Response(GsonHelper.fromJsonElement(it.second.getData<JsonObject>(), PostResultData::class.java)) }
    }
}
