/*
 * Names the XML fields of a fingerprint match request and fixes its command id. FingerPrintManager
 * fills these fields through addRequestXml and sends the object as the request content. The two
 * operType values stand for an automatic upload and a manual lyric search, and the manager sends
 * 1.
 */
package com.tencent.blackkey.backend.frameworks.match.fingerprint;

import com.tencent.qqmusiccommon.util.parser.XmlRequest;

public class FingerPrintXmlRequest extends XmlRequest {

    /**
     * operType=1: automatic
     */
    public static final String operType = "operType";
    public static final int OPER_TYPE_AUTO = 1;  //自动上传 operType=1
    public static final int OPER_TYPE_MANU = 2;  //手动搜索歌词 operType=2
    public static final String name = "name";
    public static final String duration = "duration";
    public static final String totalPlayTime = "totalPlayTime";
    public static final String song = "song";
    public static final String singer = "singer";
    public static final String album = "album";
    public static final String file = "file";
    public static final String path = "path";
    public static final String rate = "rate";
    public static final String requestID = "requestID";
    public static final String startTime = "startTime";
    public static final String format = "format";
    public static final String clipPlayTime = "clipPlayTime";
    public static final String qrc = "qrc";
    public static final String version = "version";
    public static final String spcounts = "spcounts";
    public static final String fromtag = "fromtag";
    public static final String fingerprint = "fingerprint";

    public FingerPrintXmlRequest() {
        super();
        // Every request of this type carries this same command id, set through XmlRequest.setCID.
        setCID(205361646);
    }
}
