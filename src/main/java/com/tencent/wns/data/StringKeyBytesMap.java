package com.tencent.wns.data;

import f.l.b.a.d_2;
import f.l.b.a.e_2;
import f.l.b.a.f_2;

import java.util.HashMap;
import java.util.Map;

/**
 * String-keyed counterpart of IntKeyBytesMap, also written and read as field tag 0.
 */
public class StringKeyBytesMap extends f_2 {
    static Map<String, byte[]> defaultMap;
    public Map<String, byte[]> bytesMap;

    public StringKeyBytesMap() {
        this.bytesMap = null;
    }

    /**
     * A null map writes nothing.
     */
    @Override
    public void a(e_2 jceOutputStream) {
        Map<String, byte[]> bytesMap = this.bytesMap;
        if (bytesMap != null) {
            jceOutputStream.a(bytesMap, 0);
        }
    }

    @Override
    public void a(d_2 jceInputStream) {
        // Built once and shared by all instances.
        if (defaultMap == null) {
            defaultMap = new HashMap<>();
            // Sample entry that tells the decoder the key and value types
            byte[] defaultValue = {0};
            defaultMap.put("", defaultValue);
        }
        // Replaces bytesMap with whatever decodes from tag 0.
        this.bytesMap = (Map) jceInputStream.a((Object) defaultMap, 0, false);
    }
}
