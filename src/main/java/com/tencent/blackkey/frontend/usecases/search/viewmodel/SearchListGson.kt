package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.network.rxItemRequest
import com.tencent.blackkey.backend.frameworks.search.SearchSession
import com.tencent.blackkey.backend.usecases.search.SearchSubTypes
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestListGson
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import io.reactivex.Single

/**
 * One page of online search results as the search service sends it, in the shape of a user's list
 * (song ids with their types, or rows of albums, artists, music lists or videos), and whether more
 * follow. The code names no search request: the service and its methods are named after what they do.
 */
class SearchListGson : GuestListGson() {
    @SerializedName("hasMore")
    val hasMore: Int = 0

    companion object {
        private const val MODULE = "moo.mooSearch.SearchSvr"

        /**
         * The page from [start] ([count] rows) of what the search [session]'s query finds with the
         * search service's [method] (SearchSongs, SearchArtists ...), of the kind [subType].
         */
        fun query(method: String, session: SearchSession, subType: SearchSubTypes, start: Int, count: Int): Single<SearchListGson> =
            MusicRequest.simpleModule(MODULE, method,
                JsonRequest().put("query", session.query).put("searchid", session.id)
                    .put("subType", subType.ordinal).put("start", start).put("num", count))
                .reqArgs()
                .rxItemRequest<SearchListGson>()
    }
}
