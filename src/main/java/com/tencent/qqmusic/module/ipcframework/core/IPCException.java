package com.tencent.qqmusic.module.ipcframework.core;

/**
 * An error carried back from the peer process; sourceException is what the called method (or the
 * link to the peer) threw.
 */
public class IPCException extends Exception {

    private final Exception sourceException;

    public IPCException(String message, Exception sourceException) {
        super(message, sourceException);
        this.sourceException = sourceException;
    }

    public Exception getSourceException() {
        return sourceException;
    }
}
