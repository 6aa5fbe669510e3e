/*
 * Registers three XML paths with the reader when the object is built and decodes their first
 * values on demand, each with 0 as the default.
 */
package com.tencent.blackkey.backend.frameworks.match.fingerprint;

import com.tencent.qqmusiccommon.util.parser.Response;
import com.tencent.qqmusiccommon.util.parser.XmlReader;

/**
 * The fingerprint match answer (an XML document): the result code and the matched song's id and
 * type.
 */
public class FingerPrintXmlResponse extends Response {
    private int result;
    private int songId;
    private int songType;

    public FingerPrintXmlResponse() {
        super(new XmlReader());
    }

    {
        // The instance initializer runs after the super call, so reader already exists; the stored
        // ints are key handles from addKey, not the values.
        result = reader.addKey("root.meta.ret");
        songId = reader.addKey("root.body.gl");
        songType = reader.addKey("root.body.songtype");
    }

    public int getResult() {
        return Response.decodeInteger(reader.getFirst(result), 0);
    }

    public long getSongId() {
        return Response.decodeLong(reader.getFirst(songId), 0);
    }

    public int getSongType() {
        return Response.decodeInteger(reader.getFirst(songType), 0);
    }
}
