/*
 * Same JCE wrapping as IntKeyBytesMap but with String keys. The map is written as tag 0 only when
 * non-null, and it is read back from tag 0 as an optional field, guided by a lazily built
 * prototype map.
 */
package com.tencent.wns.data;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public class StringKeyBytesMap extends JceStruct {
    /**
     * Prototype shared by all instances, built on the first readFrom.
     */
    static Map<String, byte[]> defaultMap;
    public Map<String, byte[]> bytesMap;

    public StringKeyBytesMap() {
        this.bytesMap = null;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        Map<String, byte[]> bytesMap = this.bytesMap;
        if (bytesMap != null) {
            jceOutputStream.write(bytesMap, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (defaultMap == null) {
            defaultMap = new HashMap<>();
            // Sample entry that tells the decoder the key and value types
            byte[] defaultValue = {0};
            defaultMap.put("", defaultValue);
        }
        // Overwrites any existing bytesMap with the decoded map; false marks tag 0 as not
        // required.
        this.bytesMap = (Map) jceInputStream.read((Object) defaultMap, 0, false);
    }
}
