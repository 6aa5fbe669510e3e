package com.tencent.blackkey.backend.frameworks.match.fingerprint;

import com.tencent.qqmusiccommon.util.parser.Response;
import com.tencent.qqmusiccommon.util.parser.XmlResponse;

public class FingerPrintXmlResponse extends XmlResponse {
    private int result;
    private int songId;
    private int songType;

    {
        result = reader.setParsePath("root.meta.ret");
        songId = reader.setParsePath("root.body.gl");
        songType = reader.setParsePath("root.body.songtype");
    }

    public int getResult() {
        return Response.decodeInteger(reader.getResult(result), 0);
    }

    public long getSongId() {
        return Response.decodeLong(reader.getResult(songId), 0);
    }

    public int getSongType() {
        return Response.decodeInteger(reader.getResult(songType), 0);
    }
}
