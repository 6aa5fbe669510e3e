/*
 * Builds a MediaEntry for a local audio file by reading its tags through Id3Parser and then
 * opening the file with a NativeDecoder only to copy the decoded duration onto that entry. A
 * nonzero decoder init code makes the method return null, even if tag data was read. An exception
 * during decoding is swallowed, and the tag-based entry is returned without a duration. The
 * finally block releases the decoder and closes the source on every path, including the early null
 * return.
 */
package com.tencent.blackkey.audio.scan;

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.scan.resolve.EntityResolver;
import com.tencent.blackkey.media.source.LocalAudioSource;
import com.tencent.blackkey.media.id3.Id3Parser;
import com.tencent.blackkey.common.utils.IoUtils;
import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.mediaplayer.AudioInformation;
import com.tencent.qqmusic.mediaplayer.codec.NativeDecoder;

import java.io.File;

import dordara.paradox.data.entity.MediaEntry;

public final class MediaInfoExtractor implements EntityResolver {
    @Override
    public MediaEntry resolve(File file) {
        com.tencent.blackkey.backend.frameworks.streaming.audio.adapter.QQMusicAudioSdkAdapter.INSTANCE.initSdkIfNeeded(ModularAdapters.Companion.getContext());
        MediaEntry songInfo = Id3Parser.buildSongInfo(file.getAbsolutePath());

        LocalAudioSource localAudioSource = LocalAudioSource.create(file.getAbsolutePath());
        NativeDecoder decoder = null;
        try {
            decoder = new NativeDecoder();
            // A return code of 0 means success; any other value discards the tag entry built
            // above.
            int ret = decoder.init(localAudioSource);
            if (ret == 0) {
                AudioInformation audioInfo = decoder.getAudioInformation();

                // The duration is copied only when both objects exist; otherwise the entry is
                // returned unchanged.
                if (audioInfo != null && songInfo != null) {
                    songInfo.setDuration(audioInfo.getDuration());
                }
            } else {
                L.Companion.warn("AudioScan", "[extractMediaInfo] init decoder fail ret = " + ret);
                return null;
            }

        } catch (Throwable e) {
            // Catching Throwable also covers Errors raised by native decoding; control then
            // reaches the final return.
            L.Companion.error("AudioScan", "[extractMediaInfo] decoder ex: ", e);
        } finally {
            // The decoder is null here only when its constructor threw.
            if (decoder != null) {
                //无论是否初始化成功都要release
                decoder.release();
            }
            if (localAudioSource != null) {
                IoUtils.close(localAudioSource);
            }
        }
        return songInfo;
    }
}
