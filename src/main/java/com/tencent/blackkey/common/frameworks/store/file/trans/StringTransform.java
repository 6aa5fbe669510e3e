/*
 * Encodes strings as UTF-8 bytes and decodes them back.
 */
package com.tencent.blackkey.common.frameworks.store.file.trans;

import com.tencent.blackkey.component.logger.L;

public class StringTransform implements ITransform<String> {

    private static final String TAG = "StringTransform";

    @Override
    public String deserialize(byte[] value) {
        try {
            return new String(value, "utf-8");
        } catch (Exception e) {
            L.e(TAG, "deserialize", e);
        }
        // Reached only if decoding throws, since an empty array already decodes to an empty string
        // above.
        return "";
    }

    @Override
    public byte[] serialize(String value) {
        try {
            // A null string throws here, which is logged, and returns an empty array.
            return value.getBytes("utf-8");
        } catch (Exception e) {
            L.e(TAG, "serialize", e);
        }
        return new byte[0];
    }
}
