/*
 * Loose lookup of a song's local file, found by URI through the local-path repository. It returns
 * null when there is no record or the record has an empty path. When the caller prefers local
 * files, any recorded file is accepted. Otherwise the file's quality must be unknown (NULL), or at
 * least the requested quality. The result always carries the file's own quality rather than the
 * requested one.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.playpath;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.streaming.audio.IPlayMediaLocalPathRepo;
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.component.song.definition.QualityLevel;

import dordara.paradox.data.store.model.LocalFileInfo;

class LocalPathLooseLoadStrategy implements LoadStrategy {
    LocalPathLooseLoadStrategy() {
    }

    @Override
    public LoadResult load(Context context, PlayArgs playArgs, QualityLevel bitrate, boolean preferLocal) {
        LoadResult loadResult;
        // The repository is queried by the song URI, while the log on an empty path reports the
        // song id.
        LocalFileInfo LocalFileInfo = ModularContextKt.findModularContext(context).createManager(IPlayMediaLocalPathRepo.class).get(playArgs.getUri());
        if (LocalFileInfo == null) {
            loadResult = null;
        } else {
            String path = LocalFileInfo.getLocalPath();
            if (TextUtils.isEmpty(path)) {
                L.i("LocalPathLooseLoadStrategy", "[load] not file path for song: " + playArgs.getId());
                loadResult = null;
            } else {
                // The stored quality value is converted to a QualityLevel. NULL marks an unknown
                // quality.
                QualityLevel downloadBitrate = QualityLevel.of(LocalFileInfo.getLocalQuality());
                if (preferLocal) {
                    L.i("LocalPathLooseLoadStrategy", "[load] prefer local. use local path: %s, bitrate: %s.", path, downloadBitrate);
                    loadResult = new LoadResult(path, downloadBitrate);
                } else if (downloadBitrate == QualityLevel.NULL || StreamingExtraArgs.compareQualities(downloadBitrate, bitrate) >= 0) {
                    L.i("LocalPathLooseLoadStrategy", "[load] got path: %s, bitrate: %s", path, downloadBitrate);
                    loadResult = new LoadResult(path, downloadBitrate);
                } else {
                    L.i("LocalPathLooseLoadStrategy", "[load] downloadBitrate (%s) != bitrate (%s) and not prefer local. abandon.", downloadBitrate, bitrate);
                    loadResult = null;
                }
            }
        }
        return loadResult;
    }
}
