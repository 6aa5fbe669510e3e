/*
 * Holds a file path together with the quality it was found at, which in loose lookups may differ
 * from the quality requested.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.pathload;

import androidx.annotation.NonNull;

import com.tencent.component.song.definition.SongQuality;

public class PathLoadResult {
    @NonNull
    public final String filePath;
    public final SongQuality quality;

    PathLoadResult(@NonNull String filePath, SongQuality quality) {
        this.filePath = filePath;
        this.quality = quality;
    }
}
