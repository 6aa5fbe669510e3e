/*
 * An unchecked exception that carries only a message, so callers need not declare or catch it.
 */
package com.tencent.component.song.exception;

public final class SongException extends RuntimeException {
    public SongException(String detailMessage) {
        super(detailMessage);
    }
}
