/*
 * Finds a song's locally stored file in the path repository and accepts it only when its stored
 * quality is exactly the one requested; preferLocal is ignored.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.pathload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.streaming.audio.IPlayMediaLocalPathRepo;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.component.song.definition.SongQuality;

import dordara.paradox.data.store.model.LocalFileInfo;

class LocalPathStrictLoadStrategy implements IPathLoadStrategy {
    private static final String TAG = "LocalPathStrictLoadStrategy";

    @Nullable
    @Override
    public PathLoadResult load(@NonNull Context context, @NonNull PlayArgs playArgs, SongQuality bitrate, boolean preferLocal) {
        PathLoadResult result = null;
        ModularContext modularContext = ContextUtilKt.modularContext(context);
        IPlayMediaLocalPathRepo pathRepository = modularContext.getManager(IPlayMediaLocalPathRepo.class);
        LocalFileInfo localFileInfo = pathRepository.get(playArgs.getUri());
        if (localFileInfo != null) {
            String filePath = localFileInfo.getLocalPath();

            // An empty stored path is logged and gives null; the file itself is not checked for
            // existence, unlike the strict cache strategy.
            if (!TextUtils.isEmpty(filePath)) {
                SongQuality downloadBitrate = SongQuality.of(localFileInfo.getLocalQuality());

                // Exact match only: a higher local quality is rejected too, unlike the loose
                // strategy, so a local file at a better quality than requested gives null.
                if (bitrate == downloadBitrate) {
                    L.i(TAG, "[load] got cache: %s, bitrate: %s", filePath, downloadBitrate);
                    result = new PathLoadResult(filePath, downloadBitrate);
                } else {
                    L.i(TAG, "[load] downloadBitrate (%s) != bitrate (%s) . abandon.", downloadBitrate, bitrate);
                }
            } else {
                L.i(TAG, "[load] not file path for song: " + playArgs.getId());
            }
        }

        return result;
    }
}
