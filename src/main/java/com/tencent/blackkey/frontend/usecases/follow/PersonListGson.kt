package com.tencent.blackkey.frontend.usecases.follow

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * One page of a list of people (users or singers) from the follow service, and the requests of
 * that service: a page of a list, and following or unfollowing someone.
 */
class PersonListGson {
    @SerializedName("list")
    val list: List<Person>? = null

    @SerializedName("hasMore")
    val hasMore: Int = 0

    class Person {
        /** The user's uin or the singer's id. */
        @SerializedName("id")
        val id: String = ""

        @SerializedName("name")
        val name: String? = null

        @SerializedName("avatar")
        val avatar: String? = null

        /** 1 when the logged-in user follows this one. */
        @SerializedName("followed")
        val followed: Int = 0
    }

    companion object {
        private const val MODULE = "moo.mooProfile.UserFollowSvr"

        /** The page from [start] ([count] people) of the list [method] of the user [uin]. */
        fun query(method: String, uin: String, start: Int, count: Int): Single<PersonListGson> =
            MusicRequest.simpleModule(MODULE, method,
                JsonRequest().put("uin", uin).put("start", start).put("num", count))
                .reqArgs()
                .rxItemRequest<PersonListGson>()

        /** Follows ([follow]) or unfollows the user or singer ([singer]) [id]. */
        fun setFollow(id: String, singer: Boolean, follow: Boolean): Single<PersonListGson> =
            MusicRequest.simpleModule(MODULE, "SetFollow",
                JsonRequest().put("id", id).put("type", if (singer) 2 else 1).put("op", if (follow) 1 else 0))
                .reqArgs()
                .rxItemRequest<PersonListGson>()
    }
}
