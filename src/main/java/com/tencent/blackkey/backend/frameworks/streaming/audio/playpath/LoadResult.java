/*
 * Immutable pair of a playable file path and the quality of the file at that path, returned by the
 * load strategies.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.playpath;

import com.tencent.component.song.definition.QualityLevel;

public class LoadResult {
    public final String path;
    public final QualityLevel quality;

    LoadResult(String path, QualityLevel level) {
        this.path = path;
        this.quality = level;
    }
}
