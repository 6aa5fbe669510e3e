/*
 * Throws an IllegalArgumentException without a message when the condition is false.
 */
package com.tencent.qqmusic.download.util;

/** Argument checks of the downloader. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
