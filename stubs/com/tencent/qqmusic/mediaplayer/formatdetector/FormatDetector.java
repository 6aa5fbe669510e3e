// Stand-in for the maker's audio player SDK: tells an audio file's format from its first bytes
// (ID3 tag or MPEG frame, fLaC, OggS, RIFF/WAVE, MAC, the ASF header, an ftyp box, an ADTS frame).
package com.tencent.qqmusic.mediaplayer.formatdetector;

import com.tencent.qqmusic.mediaplayer.AudioFormat.AudioType;
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

import java.io.IOException;

public class FormatDetector {
    private static final int HEAD = 16;

    public static AudioType getAudioType(String path) {
        FileDataSource source = new FileDataSource(path);
        try {
            return getAudioType(source);
        } finally {
            try {
                source.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Opens the source if it is not open; UNSUPPORT when the bytes are no known format. */
    public static AudioType getAudioType(IDataSource source) {
        byte[] head = new byte[HEAD];
        int n;
        try {
            source.open();
            n = source.readAt(0, head, 0, HEAD);
        } catch (IOException e) {
            return AudioType.UNSUPPORT;
        }
        if (n < 4) {
            return AudioType.UNSUPPORT;
        }
        if (is(head, 0, "ID3")) {
            return AudioType.MP3;
        }
        if (is(head, 0, "fLaC")) {
            return AudioType.FLAC;
        }
        if (is(head, 0, "OggS")) {
            return AudioType.OGG;
        }
        if (is(head, 0, "MAC ")) {
            return AudioType.APE;
        }
        if (n >= 12 && is(head, 0, "RIFF") && is(head, 8, "WAVE")) {
            return AudioType.WAV;
        }
        if ((head[0] & 0xff) == 0x30 && (head[1] & 0xff) == 0x26 && (head[2] & 0xff) == 0xb2 && (head[3] & 0xff) == 0x75) {
            return AudioType.WMA;
        }
        if (n >= 8 && is(head, 4, "ftyp")) {
            return AudioType.M4A;
        }
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xf0) == 0xf0) {
            // ADTS frames have layer 0; MPEG audio frames a layer of 1 to 3.
            return (head[1] & 0x06) == 0 ? AudioType.AAC : AudioType.MP3;
        }
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0) {
            return AudioType.MP3;
        }
        return AudioType.UNSUPPORT;
    }

    private static boolean is(byte[] data, int offset, String magic) {
        for (int i = 0; i < magic.length(); i++) {
            if (data[offset + i] != (byte) magic.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
