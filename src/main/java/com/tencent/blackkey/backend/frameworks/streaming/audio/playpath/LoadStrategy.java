/*
 * One way to find a playable file for a song at a requested quality. It returns null when this way
 * finds none.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.playpath;

import android.content.Context;

import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.component.song.definition.QualityLevel;

public interface LoadStrategy {
    LoadResult load(Context context, PlayArgs playArgs, QualityLevel bitrate, boolean preferLocal);
}
