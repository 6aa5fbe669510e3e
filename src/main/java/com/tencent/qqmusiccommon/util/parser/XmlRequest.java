/*
 * Builds a request body by appending XML-style "<key>value</key>" elements to a StringBuffer. The
 * buffer is created on the first append. Elements appear in the order of the add calls, with no
 * root element and no escaping of plain values. A value can instead be Base64-encoded as UTF-8.
 * getRequestXml returns the text gathered so far, or null if nothing was appended since creation
 * or since clearRequest.
 */
package com.tencent.qqmusiccommon.util.parser;

import com.tencent.qqmusic.module.common.transcode.Base64;
import com.tencent.qqmusic.module.common.transcode.StandardCharsets;

public class XmlRequest {

    protected static final String CID = "cid";
    /**
     * Stays -1 until setCID is called. clearRequest does not reset it.
     */
    protected long longCid = -1;
    protected StringBuffer requestXml;

    /**
     * 清除构造的请求
     */
    public void clearRequest() {
        requestXml = null;
    }

    /**
     * 设置客户端请求ID
     * 
     * @param nCid
     *            - 客户端ID
     */
    public void setCID(int nCid) {
        longCid = nCid;
        // Appends a new element on every call, so setCID(205) adds "<cid>205</cid>" and a second
        // call adds another cid element.
        addRequestXml(CID, nCid);
    }

    /**
     * 返回客户端请求ID
     * 
     * @return 客户端ID
     */
    public long getCID() {
        return longCid;
    }

    /**
     * 增加原始XML内容，不用进行CDATA封装
     * 
     * @param rawXmlData
     *            - XML内容
     */
    public void addRawData(String rawXmlData) {
        // Unlike the other add methods, this one does not create the buffer. It throws
        // NullPointerException if nothing was appended first or if clearRequest was called.
        requestXml.append(rawXmlData);
    }

    /**
     * 根据传入数据构造"<Key>Data</Key>"字符串
     * 
     * @param strKey
     *            - Key
     * @param strData
     *            - Data
     * @param bUse64Cdata
     *            - 是否需要进行Base64加密
     */
    protected static void addXml(StringBuffer xml, String strKey, String strData, boolean bUse64Cdata) {
        // A null buffer makes this a silent no-op.
        if (xml == null) {
            return;
        }
        xml.append("<").append(strKey).append(">");
        // A null value yields an empty element "<k></k>". An empty string is never Base64-encoded.
        if (strData != null) {
            if (strData.length() > 0 && bUse64Cdata) {
                String buff;
                try {
                    byte[] srcBuff = strData.getBytes(StandardCharsets.UTF_8);
                    buff = new String(Base64.encode(srcBuff), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    byte[] srcBuff = strData.getBytes();
                    buff = new String(Base64.encode(srcBuff));
                }
                xml.append(buff);
            } else {
                xml.append(strData);
            }
        }
        xml.append("</").append(strKey).append(">");
    }

    /**
     * 增加String类型Key、Data对
     * 
     * @param strKey
     *            - Key
     * @param strData
     *            - String类型Data
     * @param bUse64Cdata
     *            - 是否需要进行Base64加密
     */
    public final void addRequestXml(String strKey, String strData, boolean bUse64Cdata) {
        // A null or empty key is ignored and nothing is appended.
        if (strKey == null || strKey.length() == 0) {
            return;
        }
        if (requestXml == null)
            requestXml = new StringBuffer();
        addXml(requestXml, strKey, strData, bUse64Cdata);
    }

    /**
     * 增加int类型Key、Data对
     * 
     * @param strKey
     *            - Key
     * @param data
     *            - int类型Data
     */
    public final void addRequestXml(String strKey, int data) {
        // For example, ("n", 5) appends "<n>5</n>". Numeric values are never Base64-encoded.
        addRequestXml(strKey, data + "", false);
    }

    /**
     * 增加long类型Key、Data对
     * 
     * @param strKey
     *            - Key
     * @param data
     *            - long类型Data
     */
    public final void addRequestXml(String strKey, long data) {
        addRequestXml(strKey, data + "", false);
    }

    /*
     * 增加字符串
     */
    public final void addSpeRequestXml(String strData) {
        // Skips null or empty text, but unlike addRawData it creates the buffer when needed.
        if (strData == null || strData.length() == 0) {
            return;
        }
        if (requestXml == null)
            requestXml = new StringBuffer();
        requestXml.append(strData);
    }

    /**
     * 获取本次请求的XML内容
     * 
     * @return 请求的XML内容
     */
    public String getRequestXml() {
        if (requestXml == null)
            return null;
        return requestXml.toString();
    }
}
