/*
 * Converts values to UTF-8 JSON bytes with Gson and back into the configured class.
 */
package com.tencent.blackkey.common.frameworks.store.file.trans;

import com.google.gson.Gson;
import com.tencent.blackkey.component.logger.L;

public class GsonTransform<T> implements ITransform<T> {

    private final Class<T> classOf;
    private final Gson gson = new Gson();

    public GsonTransform(Class<T> classOf) {
        this.classOf = classOf;
    }

    private static final String TAG = "GsonTransform";

    @Override
    public T deserialize(byte[] value) {
        // Any failure, including malformed JSON, is logged and returns null, and an empty array
        // also parses to null in Gson.
        try {
            return gson.fromJson(new String(value, "utf-8"), classOf);
        } catch (Exception e) {
            L.e(TAG, "deserialize", e);
            return null;
        }
    }

    @Override
    public byte[] serialize(Object value) {
        // Null serializes to an empty array, which a StoreFile write turns into an empty file.
        if (value == null) {
            return new byte[0];
        }
        try {
            return gson.toJson(value).getBytes("utf-8");
        } catch (Exception e) {
            L.e(TAG, "serialize", e);
        }
        return new byte[0];
    }
}
