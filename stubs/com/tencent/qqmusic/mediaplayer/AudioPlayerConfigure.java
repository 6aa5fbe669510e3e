// Stand-in for the maker's audio player SDK: its set-up. The stand-in decodes with Android's own
// codecs, so it loads no native library; the log is kept for its messages.
package com.tencent.qqmusic.mediaplayer;

public class AudioPlayerConfigure {
    private static volatile ILog log;
    private static volatile ISoLibraryLoader soLibraryLoader;

    public static void setLog(ILog log) {
        AudioPlayerConfigure.log = log;
    }

    public static void setSoLibraryLoader(ISoLibraryLoader loader) {
        AudioPlayerConfigure.soLibraryLoader = loader;
    }

    static void w(String tag, String msg) {
        ILog l = log;
        if (l != null) {
            l.w(tag, msg);
        }
    }
}
