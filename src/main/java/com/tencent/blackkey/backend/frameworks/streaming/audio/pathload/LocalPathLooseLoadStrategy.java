/*
 * Finds a song's locally stored file in the path repository, keyed by the play URI. It accepts the
 * file when preferLocal is set, or when the stored quality is NULL or at least the one requested.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.pathload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.streaming.audio.IPlayMediaLocalPathRepo;
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.component.song.definition.SongQuality;

import dordara.paradox.data.store.model.LocalFileInfo;

class LocalPathLooseLoadStrategy implements IPathLoadStrategy {
    private static final String TAG = "LocalPathLooseLoadStrategy";

    @Nullable
    @Override
    public PathLoadResult load(@NonNull Context context, @NonNull PlayArgs playArgs, SongQuality bitrate, boolean preferLocal) {
        PathLoadResult result = null;
        ModularContext modularContext = ContextUtilKt.modularContext(context);
        IPlayMediaLocalPathRepo pathRepository = modularContext.getManager(IPlayMediaLocalPathRepo.class);
        // No repository entry gives a null result, and nothing is logged.
        LocalFileInfo localFileInfo = pathRepository.get(playArgs.getUri());
        if (localFileInfo != null) {
            String filePath = localFileInfo.getLocalPath();

            if (!TextUtils.isEmpty(filePath)) {
                SongQuality downloadBitrate = SongQuality.of(localFileInfo.getLocalQuality());

                // With preferLocal the local file wins whatever its quality, e.g. a local quality
                // lower than the one requested is still returned.
                if (preferLocal) {
                    L.i(TAG, "[load] prefer local. use local path: %s, bitrate: %s.",
                            filePath, downloadBitrate);
                    result = new PathLoadResult(filePath, downloadBitrate);
                } else {
                    // A stored quality of SongQuality.NULL is accepted, as is any quality that
                    // compares equal or higher; only a non-NULL lower quality is dropped, and the
                    // result stays null.
                    if (downloadBitrate == SongQuality.NULL || QQMusicStreamingExtraArgs.compare(downloadBitrate, bitrate) >= 0) {
                        L.i(TAG, "[load] got path: %s, bitrate: %s", filePath, downloadBitrate);
                        result = new PathLoadResult(filePath, downloadBitrate);
                    } else {
                        L.i(TAG, "[load] downloadBitrate (%s) != bitrate (%s) and not prefer local. abandon.", downloadBitrate, bitrate);
                    }
                }

            } else {
                // An entry with an empty path is logged and treated as no local file.
                L.i(TAG, "[load] not file path for song: " + playArgs.getId());
            }
        }

        return result;
    }
}
