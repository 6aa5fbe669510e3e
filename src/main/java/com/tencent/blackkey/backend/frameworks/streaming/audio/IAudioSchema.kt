/*
 * Extends the media schema contract for audio: builds PlayArgs from a Context and Uri, and reads a
 * SongId from a Uri.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import android.content.Context
import android.net.Uri
import com.tencent.blackkey.backend.frameworks.streaming.common.IMediaSchema
import com.tencent.blackkey.media.player.PlayArgs
import com.tencent.component.song.SongId

interface IAudioSchema : IMediaSchema {
    fun createPlayArgs(context: Context, uri: Uri): PlayArgs

    fun getSongId(uri: Uri): SongId
}
