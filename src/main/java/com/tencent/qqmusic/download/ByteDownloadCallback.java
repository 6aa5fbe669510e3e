package com.tencent.qqmusic.download;

import android.os.Bundle;

/** A download callback that receives each block of data with its offset in the file. */
public abstract class ByteDownloadCallback extends DownloadCallback {
    public abstract void onStreamData(Bundle info, byte[] data, int length, long offset);
}
