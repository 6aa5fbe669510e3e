/*
 * Stores Parcelable values as raw Parcel bytes, and subclasses supply the Creator that rebuilds
 * them.
 */
package com.tencent.blackkey.common.frameworks.store.file.trans;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelTransform<T extends Parcelable> implements ITransform<T> {

    protected abstract Parcelable.Creator<T> provideCreator();

    @Override
    public T deserialize(byte[] value) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(value, 0, value.length);
        // After unmarshall the position must be rewound to 0 so createFromParcel reads from the
        // first byte.
        parcel.setDataPosition(0);
        T t = provideCreator().createFromParcel(parcel);
        parcel.recycle();
        return t;
    }

    @Override
    public byte[] serialize(T value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }
}
