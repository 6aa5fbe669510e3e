/*
 * Pulls a numeric result code out of a CGI response. Session-less requests always give 0. A stored
 * status code of 400 takes the code from the parsed module response. Any other request has its
 * body sniffed as XML or JSON, and a set of key paths is read in order, with the first value found
 * parsed as an integer. A missing body, no matching path, or any read or parse error gives
 * NetworkConfig.CODE_RET_NOT_FOUND_ERROR.
 */
package com.tencent.qqmusicplayerprocess.network.cgi;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import app.cyclone.CycloneLog;

import com.tencent.qqmusiccommon.cgi.response.ModuleResp;
import com.tencent.qqmusiccommon.util.parser.JsonReader;
import com.tencent.qqmusiccommon.util.parser.Reader;
import com.tencent.qqmusiccommon.util.parser.XmlReader;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2;

public class RespCodeParser {
    /**
     * Candidate paths for XML bodies. Order matters, because the first path with a value wins.
     */
    private static final String[] xmlCodePaths = {
            "root.meta.ret"
            , "root.meta.code"
            , "root.code"
            , "root.result"
            , "root.body.meta.ret"
            , ""
            , "root.cmdItem.ret"
            };

    /**
     * Candidate paths for JSON bodies, tried in the same first-match order.
     */
    private static final String[] jsonCodePaths = {
            "code"
            , ""
            , "msg"
    };

    public static int parseResultCode(BaseRequest2 request, CommonResponse response) {
        if (!request.params.useSession) {
            return 0;
        }
        final int statusCode = request.params.statusCode;
        if (statusCode == 400) {
            final ModuleResp moduleResp = response.module;
            return moduleResp != null ? moduleResp.errorCode : NetworkConfig.CODE_RET_NOT_FOUND_ERROR;
        }
        final byte[] content = response.getBody();
        if (content != null) {
            try {
                final boolean isXml = isXmlContent(content);
                final Reader reader;
                final int count;
                final String[] codePaths;
                if (isXml) {
                    reader = new XmlReader();
                    codePaths = xmlCodePaths;
                } else {
                    reader = new JsonReader();
                    codePaths = jsonCodePaths;
                }
                count = codePaths.length;
                reader.addKeys(codePaths);
                reader.setData(content);
                // Index i matches the i-th key registered by addKeys, so the array order sets the
                // priority.
                for (int i = 0; i < count; i++) {
                    String codeStr = reader.getFirst(i);
                    if (codeStr != null) {
                        // A value that is not numeric throws NumberFormatException. The catch
                        // below logs it and no later path is tried.
                        return Integer.parseInt(codeStr);
                    }
                }
            } catch (Exception e) {
                CycloneLog.logger.error("RespCodeParser", "[parseResultCode] ", e);
            }
        }
        return NetworkConfig.CODE_RET_NOT_FOUND_ERROR;
    }

    /**
     * Treats the body as XML only if a '<' shows up within its first three bytes, with only spaces
     * before it. For example "  <root>" is XML, "   <" is not because the '<' is at index 3, and
     * "{" is not.
     */
    private static boolean isXmlContent(byte[] data) {
        boolean found = false;
        byte b;
        for (int i = 0; i < data.length; i++) {
            if (i < 3) {
                b = data[i];
            } else {
                break;
            }
            if (b == '<') {
                found = true;
                break;
            } else if (b != 32) {
                break;
            }
        }
        return found;
    }
}
