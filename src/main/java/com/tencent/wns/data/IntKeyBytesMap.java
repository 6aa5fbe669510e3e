/*
 * Wraps a map from integer keys to byte arrays as a JCE struct whose only field is the map at tag
 * 0. writeTo emits that field only when the map is non-null. readFrom replaces bytesMap with
 * whatever the stream decodes at tag 0, using a shared prototype map to describe the types.
 */
package com.tencent.wns.data;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public class IntKeyBytesMap extends JceStruct {
    /**
     * Prototype shared by every instance; built on the first readFrom and reused after that.
     */
    static Map<Integer, byte[]> defaultMap;
    public Map<Integer, byte[]> bytesMap;

    public IntKeyBytesMap() {
        this.bytesMap = null;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        Map<Integer, byte[]> bytesMap = this.bytesMap;
        // A null map writes nothing, so the output carries no tag 0 field at all.
        if (bytesMap != null) {
            jceOutputStream.write(bytesMap, 0);
        }
    }

    public IntKeyBytesMap(Map<Integer, byte[]> map) {
        this.bytesMap = null;
        this.bytesMap = map;
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultMap == null) {
            defaultMap = new HashMap<>();
            // Sample entry that tells the decoder the key and value types
            byte[] defaultValue = {0};
            defaultMap.put(Integer.valueOf(0), defaultValue);
        }
        // The false argument marks tag 0 as not required.
        this.bytesMap = (Map) jceInputStream.read((Object) defaultMap, 0, false);
    }
}
