package com.tencent.qqmusic.id3.parser;

/**
 * The tag parsers' settings that a host makes once: the log sink that takes their lines (the
 * parsers' Logger hands each line to it when one is set).
 */
public final class Id3Lib {

    private static volatile Id3Log logger;

    private Id3Lib() {
    }

    public static void setLogger(Id3Log logger) {
        Id3Lib.logger = logger;
    }

    /** The sink set by setLogger, or null. */
    public static Id3Log getLogger() {
        return logger;
    }
}
