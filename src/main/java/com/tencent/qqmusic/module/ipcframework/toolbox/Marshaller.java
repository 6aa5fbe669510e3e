/*
 * Turns an IPCData into the raw bytes of a Parcel and rebuilds one from such bytes, each time with
 * a pooled Parcel that is recycled afterwards.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.os.Parcel;

import com.tencent.qqmusic.module.ipcframework.core.IPCData;

/**
 * IPCData to bytes and back, through a Parcel.
 */
public class Marshaller {

    public byte[] marshall(IPCData data) {
        Parcel parcel = Parcel.obtain();
        try {
            data.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public IPCData unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it is reset before reading.
            parcel.setDataPosition(0);
            return IPCData.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
