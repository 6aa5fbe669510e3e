/*
 * write stores bytes in a new file under the directory set by setIPCDirPath, creating that
 * directory when it is absent, and returns the file; read loads a whole file by path and then
 * deletes it.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Files in the IPC directory that carry a request too large for a binder transaction; the reader
 * deletes each file once read.
 */
public class FileOperator {

    private volatile String ipcDirPath;

    public void setIPCDirPath(String path) {
        this.ipcDirPath = path;
    }

    public File write(byte[] bytes) throws IOException {
        if (ipcDirPath == null) {
            throw new IOException("no IPC directory");
        }
        File dir = new File(ipcDirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // A random UUID name keeps concurrent writers from writing to the same file.
        File file = new File(dir, UUID.randomUUID().toString());
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        return file;
    }

    public byte[] read(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            // A read may return fewer bytes than asked for, so this loops until the array, sized
            // from the file length, is full.
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    throw new IOException("short read of " + path);
                }
                off += n;
            }
        } finally {
            in.close();
            // The delete is in finally, so the file is removed even when reading fails.
            file.delete();
        }
        return bytes;
    }
}
