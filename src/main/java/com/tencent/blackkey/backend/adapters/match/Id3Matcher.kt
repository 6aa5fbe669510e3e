/*
 * Matches local songs against the app server by sending one request built from MatchRequest. The
 * answer comes back through a MatchService.MatchCallback. matchSongs derives the server domain
 * from the network config and dispatches the request. Id3MatchCallback then reports exactly once
 * with a status and an optional song map: 0 for an empty list, a null or non-2xx response or a
 * missing body; 2 with the map on success; 1 when the body does not yield a usable map.
 */
package com.tencent.blackkey.backend.adapters.match

import com.tencent.blackkey.backend.frameworks.match.MatchService
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongHandle
import com.tencent.blackkey.backend.adapters.match.MatchRequest
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.OnResultListener
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.qqmusiccommon.appconfig.Cgi
import app.cyclone.Cyclone

class Id3Matcher: MatchService {
    class Id3MatchCallback(private val callback: MatchService.MatchCallback): OnResultListener {
        override fun onResult(response: CommonResponse?) {
            L.verbose("Id3MatcherImpl", "respMsg.statusCode = ${response?.svrCode}")

            // A null response or null svrCode becomes 0, which fails the 2xx check, so it is
            // reported as status 0.
            val code = response?.svrCode ?: 0
            if (code < 200 || code >= 300 || response?.body == null) {
                callback.onResult(0, null)
                return
            }

            val result: MatchResponse? = MatchResponse.parse(response.body)
            // Success needs a parsed body whose code is 0 and a non-null song map; anything else
            // falls through to status 1.
            if (result != null && result.code == 0L) {
                val map = result.toSongMap()
                if (map != null) {
                    callback.onResult(2, map)
                    return
                }
            }

            callback.onResult(1, null)
        }
    }

    override fun matchSongs(songs: List<SongHandle>, callback: MatchService.MatchCallback) {
        // An empty list is answered at once with status 0 and nothing is sent.
        if (songs.isEmpty()) {
            callback.onResult(0, null)
            return
        }

        val encryptMsg = MatchRequest(songs)

        // The match CGI is on the app server's domain, the module CGI's (the manifest's
        // platform_modular_cgi_domain).
        val domain = Cyclone.networkConfig.musicUCgi.originProxyUrl.substringBefore("/cgi-bin/")
        val matchReq = NetworkRequest2(Cgi(
                domain + MATCH_URL,
                domain + MATCH_URL_OLD,
                false
        ))
        // The cache key is the MatchRequest xml, so two requests for the same song list share one
        // key.
        matchReq.cacheKey = encryptMsg.xml
        RequestDispatcher.send(matchReq, Id3MatchCallback(callback))
    }

    companion object {
        private const val MATCH_URL = "/fcgi-bin/fcg_local_match_new"
        private const val MATCH_URL_OLD = "/lyric/fcgi-bin/fcg_local_match_new"
    }
}
