/*
 * Wraps a local file as both an id3 FileDataReader and a media player IDataSource, so one object
 * serves both type detection and tag reading. create picks DecryptingDataSource for paths with the
 * bkc extension and a plain reader otherwise. getAudioType hands this same source to
 * FormatDetector.
 */
package com.tencent.blackkey.media.source;

import com.tencent.blackkey.backend.frameworks.streaming.audio.file.BkcFileNames;
import com.tencent.qqmusic.id3.parser.io.FileDataReader;
import com.tencent.qqmusic.mediaplayer.AudioFormat.AudioType;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

import java.io.File;
import java.io.IOException;

public class LocalAudioSource extends FileDataReader implements IDataSource {

    public static LocalAudioSource create(String localPath) {
        if (BkcFileNames.hasBkcExtension(localPath)) {
            return new DecryptingDataSource(new File(localPath));
        } else {
            return new LocalAudioSource(new File(localPath));
        }
    }

    /**
     * @param file the local file.
     */
    public LocalAudioSource(File file) {
        super(file);
    }

    @Override
    public AudioType getAudioType() throws IOException {
        return FormatDetector.getAudioType(this);
    }
}
