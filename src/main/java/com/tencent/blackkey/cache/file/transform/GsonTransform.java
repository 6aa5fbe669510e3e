/*
 * Converts values to UTF-8 JSON bytes and back with one Gson instance, decoding into the class
 * given at construction. Errors in either direction are logged and give an empty array or null.
 */
package com.tencent.blackkey.cache.file.transform;

import com.google.gson.Gson;
import com.tencent.blackkey.component.logger.L;

public class GsonTransform<T> implements Transform<T> {

    private final Gson gson = new Gson();
    private final Class<T> type;

    public GsonTransform(Class<T> type) {
        this.type = type;
    }

    @Override
    public byte[] serialize(Object data) {
        // null is stored as no bytes.
        if (data == null) {
            return new byte[0];
        }
        try {
            return gson.toJson(data).getBytes("utf-8");
        } catch (Exception e) {
            L.e("GsonTransform", "serialize", e);
            return new byte[0];
        }
    }

    @Override
    public T deserialize(byte[] bytes) {
        try {
            // Empty bytes, as for a missing file, decode to null.
            return gson.fromJson(new String(bytes, "utf-8"), type);
        } catch (Exception e) {
            L.e("GsonTransform", "deserialize", e);
            return null;
        }
    }
}
