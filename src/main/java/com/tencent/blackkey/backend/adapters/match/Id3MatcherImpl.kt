/*
 * Matches a batch of songs against a remote service and reports a numeric status to the listener:
 * 0 when no request is made or the HTTP response fails or is empty, 1 when the body is unusable,
 * and 2 with the parsed song map.
 */
package com.tencent.blackkey.backend.adapters.match

import com.tencent.blackkey.backend.frameworks.match.Id3Matcher
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongInfo
import com.tencent.qqmusiccommon.appconfig.Cgi
import com.tencent.qqmusicplayerprocess.network.CommonResponse
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.qqmusicplayerprocess.network.OnResultListener
import com.tencent.qqmusicplayerprocess.network.RequestArgs

internal class Id3MatcherImpl : Id3Matcher {

    companion object {
        private const val TAG = "Id3MatcherImpl"
    }

    override fun request(songList: List<SongInfo>, matchListener: Id3Matcher.MatchListListener) {
        // An empty list reports 0 at once without any network call; otherwise the listener is only
        // invoked from the network result callback.
        if (songList.isEmpty()) {
            matchListener.onResult(0, null)
        } else {

            val request = MatchRequest(songList)
            val requestArgs = RequestArgs(Cgi("http://primary.service.example/fcgi-bin/fcg_local_match_new", "http://secondary.service.example/lyric/fcgi-bin/fcg_local_match_new", false))
            requestArgs.content = request.requestXml
            Network.request(requestArgs, object : OnResultListener {
                override fun onResult(respMsg: CommonResponse?) {
                    L.i(TAG, "respMsg.statusCode = ${respMsg?.statusCode}")
                    // A null response gives a null status code, which fails the range check, so it
                    // falls through to the 0 branch.
                    if (respMsg?.statusCode in 200..299 && respMsg?.responseData != null) {
                        val songInfoResponse = MatchGsonResponse.parse(respMsg.responseData)
                        // The code must be exactly 0L; a parse failure or a missing map also
                        // yields status 1.
                        if (songInfoResponse != null && songInfoResponse.code == 0L && songInfoResponse.songMap != null) {
                            matchListener.onResult(2, songInfoResponse.songMap)
                        } else {
                            matchListener.onResult(1, null)
                        }
                    } else {
                        matchListener.onResult(0, null)
                    }
                }
            })
        }
    }

}
