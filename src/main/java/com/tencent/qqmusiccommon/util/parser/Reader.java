/*
 * Base for byte-level readers that collect values for registered keys. addKey and addKeys store
 * each key as key + "*" + its index, and that index is the slot later used in indexes and by
 * getFirst. setData hands the bytes to onDataChanged for parsing and then drops them, so results
 * remain only in indexes. setData, addKey, addKeys, getResultLength and clearResult run under
 * lock.
 */
package com.tencent.qqmusiccommon.util.parser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Vector;

public abstract class Reader implements Parcelable {
    protected byte[] data;
    protected Vector<String>[] indexes;
    protected Vector<String> keys;
    protected final Object lock = new Object();

    protected void onDataChanged() {
    }

    private Vector<String> getVector(int index) {
        // Returns null when there are no keys, no results, an index out of range, or a key that
        // collected nothing.
        if (this.keys == null || this.indexes == null || index < 0 || index >= this.indexes.length || this.indexes[index] == null) {
            return null;
        }
        return this.indexes[index];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is data, keys, slot count, then each slot list; readFromParcel reads in the
        // same order, and a null slot is read back as null.
        dest.writeByteArray(this.data);
        dest.writeList(this.keys);
        int size = this.indexes == null ? 0 : this.indexes.length;
        dest.writeInt(size);
        for (int i = 0; i < size; i++) {
            dest.writeList(this.indexes[i]);
        }
    }

    public void readFromParcel(Parcel in) {
        this.data = in.createByteArray();
        if (this.keys != null) {
            // An existing keys vector is refilled in place rather than replaced.
            this.keys.clear();
            this.keys.addAll(in.readArrayList(String.class.getClassLoader()));
        } else {
            this.keys = new Vector<>();
            this.keys.addAll(in.readArrayList(String.class.getClassLoader()));
        }
        int size = in.readInt();
        this.indexes = new Vector[size];
        for (int i = 0; i < size; i++) {
            ArrayList<String> list = in.readArrayList(String.class.getClassLoader());
            this.indexes[i] = list == null ? null : new Vector<>(list);
        }
    }

    /**
     * Returns the new slot number, or -1 for null or for a key containing "*", since "*" separates
     * the name from the slot. Example: with two keys present, addKey("data.list") stores
     * "data.list*2" and returns 2.
     */
    public int addKey(String key) {
        if (key == null) {
            return -1;
        }
        synchronized (this.lock) {
            if (key.contains("*")) {
                return -1;
            }
            if (this.keys == null) {
                this.keys = new Vector<>();
            }
            int numKeys = this.keys.size();
            this.keys.add(key + "*" + numKeys);
            return numKeys;
        }
    }

    public void addKeys(String[] keys2) {
        if (keys2 != null) {
            synchronized (this.lock) {
                for (String key : keys2) {
                    // A key containing "*" discards all registered keys, including those added
                    // earlier in this call, and stops the loop.
                    if (key.contains("*")) {
                        this.keys = null;
                        return;
                    }
                    if (this.keys == null) {
                        this.keys = new Vector<>();
                    }
                    this.keys.add(key + "*" + this.keys.size());
                }
            }
        }
    }

    public void setData(byte[] data2) {
        synchronized (this.lock) {
            // Data is ignored when no keys are registered. Otherwise it is held only while
            // onDataChanged runs and then cleared, and the results are reset before parsing
            // starts.
            if (this.keys != null) {
                this.data = data2;
                this.indexes = null;
                onDataChanged();
                this.data = null;
            }
        }
    }

    /** How many keys have a result slot from the last parse (0 before one). */
    public int getResultLength() {
        synchronized (this.lock) {
            return this.indexes == null ? 0 : this.indexes.length;
        }
    }

    /** Drops the parsed results; the keys stay for the next parse. */
    public void clearResult() {
        synchronized (this.lock) {
            this.indexes = null;
        }
    }

    public String getFirst(int index) {
        Vector<String> vector = getVector(index);
        if (vector != null) {
            // Returns only the first value collected for the slot; any later values from repeated
            // keys are not read here.
            return vector.elementAt(0);
        }
        return null;
    }
}
