/*
 * Builds a MediaEntry for a local audio file from its ID3 tags, then opens the file with the
 * native decoder to fill in the duration. The audio SDK is initialised before the decoder is
 * created. The decoder and the file data source are released in the finally block whether decoding
 * succeeds, fails or throws.
 */
package com.tencent.blackkey.backend.local.scan

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.frameworks.filescanner.extractor.IMediaInfoExtractor
import com.tencent.blackkey.backend.frameworks.streaming.audio.adapter.QQMusicAudioSdkAdapter
import com.tencent.blackkey.backend.local.FileStreamDataSource
import com.tencent.blackkey.media.id3.Id3Parser
import com.tencent.blackkey.common.utils.safeClose
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusic.mediaplayer.codec.NativeDecoder
import dordara.paradox.data.entity.MediaEntry
import java.io.File

class AudioScan : IMediaInfoExtractor {

    companion object {
        private const val TAG = "AudioScan"
    }

    override fun extract(file: File): MediaEntry? {
        // 音频sdk加载
        QQMusicAudioSdkAdapter.initSdkIfNeeded(BaseContext.get())

        // May be null; the decoder still runs, but no duration is set and null is returned.
        val mediaInfo = Id3Parser.buildSongInfo(file.absolutePath)
        var failed = false
        val source = FileStreamDataSource.build(file.absolutePath)

        var decoder: NativeDecoder? = null
        try {
            decoder = NativeDecoder()
            val ret = decoder.init(source)
            // A nonzero init result marks the file as unusable, so null is returned even when ID3
            // data was read.
            if (ret != 0) {
                // 解码初始化失败
                L.e(TAG, "[extractMediaInfo] init decoder fail ret = $ret")
                failed = true
            } else {
                val audioInformation = decoder.audioInformation
                if (audioInformation != null && mediaInfo != null) {
                    mediaInfo.duration = audioInformation.duration
                }
            }
        } catch (ex: Throwable) {
            // A thrown exception does not set failed, so the ID3 data is still returned, possibly
            // without a decoded duration.
            L.e(TAG, "[extractMediaInfo] decoder ex: ", ex)
        } finally {
            decoder?.release()
            source?.safeClose()
        }

        return if (failed) {
            null
        } else {
            mediaInfo
        }
    }
}
