/*
 * Sends song-matching requests to the server's MATCH command and reports each outcome to a
 * listener as an integer state code, plus any matched data. The single-song and list variants work
 * the same way. Each builds a MatchRequestBody, puts its content in RequestArgs, and hands it to
 * Network.request. The asynchronous callback then sorts the reply: no response, a non-2xx status
 * or a null body is an error. A parsed body with code 0 and a song map is a match, and anything
 * else is no match. The result codes and the request-state codes share the values 0 and 1, so a
 * bare number does not say which group it belongs to.
 */
package com.tencent.blackkey.backend.frameworks.match;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.network.cgi.CgiCommands;
import com.tencent.blackkey.backend.frameworks.network.request.CommonResponse;
import com.tencent.blackkey.backend.frameworks.network.request.Network;
import com.tencent.blackkey.backend.frameworks.network.request.OnResultListenerIpc;
import com.tencent.blackkey.backend.frameworks.network.request.RequestArgs;
import com.tencent.blackkey.component.logging.Logger;
import com.tencent.component.song.SongInfo;
import com.tencent.component.song.SongInfoHelper;
import com.tencent.component.song.remotesource.entity.SongInfoGson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Match {

    private static final String TAG = "MatchManager.Match";

    /**
     * Result codes passed to listeners. Error covers bad input or a failed HTTP exchange. No-match
     * means the reply was received but gave no usable song. Matched always comes with data.
     */
    public static int stateError = 0;
    public static int stateNoMatch = 1;
    public static int stateMatched = 2;
    public static int stateUnknown = -1;

    /**
     * Request-state values; 0 and 1 are the same numbers as stateError and stateNoMatch.
     */
    public static int stateIdle = 0;
    public static int stateRequesting = 1;

    /**
     * Gets one call per request; songInfoGson is non-null only together with stateMatched.
     */
    public interface MatchListener {
        void onResult(int state, @Nullable SongInfoGson songInfoGson);
    }

    //=========================================================================== 发起请求
    private static void requestSingleMatch(final SongInfo songInfo, final MatchListener listener) {

        // A null song is reported as an error at once, on the caller's thread, and no network call
        // is made; a null listener is tolerated here.
        if (songInfo == null) {
            if (listener != null) {
                listener.onResult(stateError, null);
            }
            return;
        }

        // The song is serialized into the request content; requestId is logged so this line can be
        // matched to the later reply in the log.
        MatchRequestBody jsonBody = new MatchRequestBody(songInfo);
        final RequestArgs requestArgs = new RequestArgs(CgiCommands.MATCH);
        requestArgs.mContent = jsonBody.getContent();
        Logger.Companion.i(TAG,
                "[request] rid=%d,id=%d,name=%s,content=%s",
                requestArgs.requestId,
                songInfo.songId,
                SongInfoHelper.getInstance().getSongInfo(songInfo).name,
                requestArgs.mContent);
        Network.request(requestArgs, new OnResultListenerIpc() {
            @Override
            public void onResult(CommonResponse commonResponse) throws RemoteException {
                // The callback runs later; with no listener the result is dropped, although the
                // request was still sent.
                if (listener == null)
                    return;
                // Only a 2xx status with a body counts as a reply: for example 404 or 500 gives
                // stateError, and so does 200 with null data.
                if (commonResponse == null || commonResponse.statusCode < 200 || commonResponse.statusCode >= 300 || commonResponse.data == null) {
                    listener.onResult(stateError, null);
                    return;
                }
                new StringBuilder("[single onResult] data:").append(new String(commonResponse.data));
                // The flag is set only when the matched result is delivered, so the listener is
                // called exactly once; parse failure, a non-zero code, a missing map or a missing
                // key all fall through to stateNoMatch.
                boolean decodeSuccess = false;
                MatchResponse response = MatchResponse.parse(commonResponse.data);
                if (response != null && response.code == 0) {
                    HashMap<Long, SongInfoGson> map = response.getSongMap();
                    if (map != null) {
                        // The map is looked up by the song's key field, not songId; if the key is
                        // absent the result is no match.
                        SongInfoGson info = map.get(songInfo.key);
                        if (info != null) {
                            decodeSuccess = true;
                            Logger.Companion.i(TAG, "[single onResult] suc:" + info.id + " " + info.name);
                            listener.onResult(stateMatched, info);
                        }
                    }
                }
                if (!decodeSuccess) {
                    listener.onResult(stateNoMatch, null);
                }
            }
        });
    }

    /**
     * On a match the map is the full song map from the reply, keyed as the server returned it.
     */
    public interface MatchListListener {
        void onResult(int state, @Nullable Map<Long, SongInfoGson> map);
    }

    public static void requestListMatch(final List<SongInfo> songInfolist, final MatchListListener listener) {
        // A null or empty list is reported as an error without a request; this path calls the
        // listener with no null check, so a listener must be passed.
        if (songInfolist == null || songInfolist.size() == 0) {
            listener.onResult(stateError, null);
            return;
        }

        MatchRequestBody jsonBody = new MatchRequestBody(songInfolist);
        final RequestArgs requestArgs = new RequestArgs(CgiCommands.MATCH);
        requestArgs.mContent = jsonBody.getContent();
        Logger.Companion.i(TAG, "[list request] size=%d, rid=%d",
                songInfolist.size(),
                requestArgs.requestId);
        Network.request(requestArgs, new OnResultListenerIpc() {
            @Override
            public void onResult(CommonResponse commonResponse) throws RemoteException {
                if (listener == null)
                    return;
                if (commonResponse == null || commonResponse.statusCode < 200 || commonResponse.statusCode >= 300 || commonResponse.data == null) {
                    listener.onResult(stateError, null);
                    return;
                }

                MatchResponse response = MatchResponse.parse(commonResponse.data);
                // The whole map is forwarded without checking that it covers each requested song,
                // so an empty map (size 0) is still reported as stateMatched.
                if (response != null && response.code == 0) {
                    HashMap<Long, SongInfoGson> map = response.getSongMap();
                    if (map != null) {
                        Logger.Companion.i(TAG, "[list onResult] STATE_MATCH_SUCCESS size:" + map.size());
                        listener.onResult(stateMatched, map);
                        return;
                    }
                }
                // Reached on parse failure, a non-zero response code or a null song map.
                listener.onResult(stateNoMatch, null);
            }
        });
    }
}
