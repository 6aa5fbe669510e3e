/*
 * Strict lookup of a song's local file by URI. It returns the recorded path only when the file's
 * stored quality is exactly the requested one. preferLocal is ignored, and so is whether the file
 * exists on disk. A missing record or an empty path gives null.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.playpath;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.streaming.audio.IPlayMediaLocalPathRepo;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.component.song.definition.QualityLevel;

import dordara.paradox.data.store.model.LocalFileInfo;

class LocalPathStrictLoadStrategy implements LoadStrategy {
    LocalPathStrictLoadStrategy() {
    }

    @Override
    public LoadResult load(Context context, PlayArgs playArgs, QualityLevel bitrate, boolean preferLocal) {
        LoadResult loadResult;
        LocalFileInfo LocalFileInfo = ModularContextKt.findModularContext(context).createManager(IPlayMediaLocalPathRepo.class).get(playArgs.getUri());
        if (LocalFileInfo == null) {
            loadResult = null;
        } else {
            String path = LocalFileInfo.getLocalPath();
            if (TextUtils.isEmpty(path)) {
                L.i("LocalPathStrictLoadStrategy", "[load] not file path for song: " + playArgs.getId());
                loadResult = null;
            } else {
                QualityLevel quality = QualityLevel.of(LocalFileInfo.getLocalQuality());
                // Identity comparison of QualityLevel values. A higher-quality local file is
                // rejected just like a lower one.
                if (bitrate == quality) {
                    L.i("LocalPathStrictLoadStrategy", "[load] got cache: %s, bitrate: %s", path, quality);
                    loadResult = new LoadResult(path, quality);
                } else {
                    L.i("LocalPathStrictLoadStrategy", "[load] downloadBitrate (%s) != bitrate (%s) . abandon.", quality, bitrate);
                    loadResult = null;
                }
            }
        }
        return loadResult;
    }
}
