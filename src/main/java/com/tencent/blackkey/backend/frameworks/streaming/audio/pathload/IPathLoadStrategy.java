/*
 * One way of finding a playable file path for a song at a requested quality; implementations
 * return null when they find nothing usable.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.pathload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.component.song.definition.SongQuality;

public interface IPathLoadStrategy {
    @Nullable
    PathLoadResult load(@NonNull Context context, @NonNull PlayArgs playArgs, SongQuality bitrate, boolean preferLocal);
}
