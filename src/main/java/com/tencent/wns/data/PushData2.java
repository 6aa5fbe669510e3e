/*
 * Holds one push payload (bytes, timestamp, expired flag) and flattens arrays of them into Intent
 * extras and back. Element i is stored under keys suffixed with its index, such as push.time0 or
 * push.data1. push.count holds the element count and push.type is set to 1. readArrayFromIntent
 * reads back exactly the keys that writeToIntent and writeArrayToIntent write.
 */
package com.tencent.wns.data;

import android.content.Intent;

public final class PushData2 {
    private boolean expired = false;
    private byte[] data = null;
    private long time = 0;

    private PushData2(long time) {
        setTime(time);
    }

    public static PushData2[] readArrayFromIntent(Intent intent) {
        // A missing push.count gives 0, so the result is an empty array rather than null.
        PushData2[] result = new PushData2[intent.getIntExtra("push.count", 0)];
        for (int i = 0; i < result.length; i++) {
            String suffix = String.valueOf(i);
            // now() only constructs the object; its current-time stamp is overwritten on the next
            // line by the stored time, or 0 if that key is absent.
            result[i] = now();
            result[i].setTime(intent.getLongExtra("push.time" + suffix, 0));
            // An absent data key leaves data null, since getByteArrayExtra returns null when the
            // extra is missing.
            result[i].setData(intent.getByteArrayExtra("push.data" + suffix));
            result[i].setExpired(intent.getBooleanExtra("push.expired" + suffix, false));
        }
        return result;
    }

    public static PushData2 now() {
        return new PushData2(System.currentTimeMillis());
    }

    public boolean getExpired() {
        return this.expired;
    }

    public long getTime() {
        return this.time;
    }

    /**
     * Writes a single element at index 0, so readArrayFromIntent on this intent returns a
     * one-element array.
     */
    public static void writeToIntent(Intent intent, PushData2 info) {
        intent.putExtra("push.count", 1);
        intent.putExtra("push.type", 1);
        intent.putExtra("push.time" + "0", info.getTime());
        intent.putExtra("push.data" + "0", info.getData());
        intent.putExtra("push.expired" + "0", info.getExpired());
    }

    public static void writeArrayToIntent(Intent intent, PushData2[] infos) {
        intent.putExtra("push.count", infos.length);
        for (int i = 0; i < infos.length; i++) {
            // The same push.type key is rewritten with 1 for each element; with an empty array it
            // is never set, unlike in writeToIntent.
            intent.putExtra("push.type", 1);
            intent.putExtra("push.time" + String.valueOf(i), infos[i].getTime());
            intent.putExtra("push.data" + String.valueOf(i), infos[i].getData());
            intent.putExtra("push.expired" + String.valueOf(i), infos[i].getExpired());
        }
    }

    public void setTime(long time) {
        this.time = time;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
