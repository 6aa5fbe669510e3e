/*
 * File-backed data source for the player that reads files through DefaultFileStream and detects
 * their audio type from their content. The build factory picks the decrypting subclass for files
 * that PayEncrypt recognises.
 */
package com.tencent.blackkey.backend.local;

import com.tencent.blackkey.backend.frameworks.streaming.audio.crypto.PayEncrypt;
import com.tencent.qqmusic.component.id3parser.sourcereader.DefaultFileStream;
import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

import java.io.File;
import java.io.IOException;

public class FileStreamDataSource extends DefaultFileStream implements IDataSource {
    private static final String TAG = "FileInputStreamDataSource";

    public FileStreamDataSource(File file) {
        super(file);
    }

    /**
     * Files for which PayEncrypt.isPayEncrypt(path) is true get an EncryptStreamDataSource, so
     * their reads are decrypted; every other path gets a plain FileStreamDataSource.
     */
    public static FileStreamDataSource build(String path) {
        if (PayEncrypt.isPayEncrypt(path)) {
            return new EncryptStreamDataSource(new File(path));
        } else {
            return new FileStreamDataSource(new File(path));
        }
    }

    @Override
    public AudioFormat.AudioType getAudioType() throws IOException {
        // Detection reads through this data source, so for the encrypted subclass it sees
        // decrypted bytes.
        return FormatDetector.getAudioType(this);
    }
}
