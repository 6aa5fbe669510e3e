// Stand-in for the maker's audio player SDK: a data source could not be made, with an error code.
package com.tencent.qqmusic.mediaplayer.upstream;

public class DataSourceException extends Exception {
    private final int errorCode;

    public DataSourceException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
