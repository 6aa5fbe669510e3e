/*
 * Receives file operations and file name and path string pairs as callbacks.
 */
package com.tencent.blackkey.media.download;

public interface EditorSink {
    void putOperation(FileOperation fileOperation);

    void putString(String fileName, String filePath);
}
