package com.tencent.blackkey.frontend.usecases.profile

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.login.model.UserInfo
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * A user's page data as the servers send it: the user's info from the user info service (as the
 * login reads the logged-in user's), and the counts and relation from the follow service.
 */
class ProfileGson {
    /** The answer of the user info service. */
    class Info {
        @SerializedName("userinfo")
        val userInfo: UserInfo? = null
    }

    /** The answer of the follow service's count of the user. */
    class Counts {
        @SerializedName("followNum")
        val follow: Int = 0

        @SerializedName("fansNum")
        val fans: Int = 0

        @SerializedName("workNum")
        val works: Int = 0

        /** A [Relation] value: how the logged-in user and this one follow each other. */
        @SerializedName("relation")
        val relation: Int = Relation.NO_RELATION
    }

    companion object {
        /** The info (name, avatar, intro) of the user [uin]. */
        fun info(uin: String): Single<Info> =
            MusicRequest.simpleModule("music.Userinfo.UserInfoProfile", "ObtainProfile",
                JsonRequest().put("mask", 3).put("musicid", uin.toLongOrNull() ?: 0L))
                .reqArgs()
                .rxItemRequest<Info>()

        /** The counts of the user [uin] and the logged-in user's relation to them. */
        fun counts(uin: String): Single<Counts> =
            MusicRequest.simpleModule("moo.mooProfile.UserFollowSvr", "QueryFollowNum",
                JsonRequest().put("uin", uin))
                .reqArgs()
                .rxItemRequest<Counts>()

        /** Changes the logged-in user's name, intro and gender. */
        fun modify(nick: String, intro: String, gender: Int): Single<Info> =
            MusicRequest.simpleModule("music.Userinfo.UserInfoProfile", "ModifyProfile",
                JsonRequest().put("nick", nick).put("intro", intro).put("gender", gender))
                .reqArgs()
                .rxItemRequest<Info>()
    }
}
