/*
 * Extracts a numeric result code from a response body for requests that ask for one.
 * parseResultCode looks at the first bytes to choose an XML or a JSON reader and hands it a fixed
 * list of lookup paths. It returns the first path that yields a value, parsed as an int. Missing
 * data or any parse failure falls back to 1000008.
 */
package com.tencent.qqmusicplayerprocess.network.business;

import com.tencent.qqmusiccommon.util.parser.JsonReader;
import com.tencent.qqmusiccommon.util.parser.Reader;
import com.tencent.qqmusiccommon.util.parser.XmlReader;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.base.Request;

import app.logging.Logger;

public class RespCodeParser {

    // 获取retcode 等会用到的
    private static final byte XML_FLAG = (byte) '<';
    private static final String TAG = "RespCodeParser";

    // 尝试次数
    private static final int MAX_TRY_TO_CHECK = 3;

    // 解析路径
    private static final String[] XML_READ_PATHS = {"root.meta.ret", "root.meta.code", "root.code",
            "root.result", "root.body.meta.ret", "root.ret", "root.cmdItem.ret"};
    // JSON 路径
    private static final String[] JSON_READ_PATHS = {"code", "ret", "msg"};

    // 前几个字节内，跳过空格后以 '<' 开头即视为 XML
    private static boolean isXmlData(byte[] content) {
        // Counts the bytes inspected, so at most MAX_TRY_TO_CHECK (3) bytes are examined. For "
        // <a", two spaces then '<' return true. "   <a" hits the limit on the fourth byte and
        // returns false, as does an empty array, so both are read as JSON.
        int tryTime = 0;
        for (int i = 0; i < content.length; i++) {
            if (tryTime >= MAX_TRY_TO_CHECK) {
                return false;
            }
            tryTime++;
            if (content[i] == RespCodeParser.XML_FLAG) {
                return true;
            }
            // Any byte other than a plain space before '<', including tabs and newlines, ends the
            // check as non-XML.
            if (content[i] != ' ') {
                return false;
            }
        }
        return false;
    }

    // 解析结果code
    public static int parseResultCode(Request request, CommonResponse response) {
        if (!request.args.parseRetCode) {
            return 0;
        }

        // Command 400 takes its code from the module response rather than from the raw body.
        if (request.args.cmd == 400) {
            return response.mModuleResp != null ? response.mModuleResp.code : 1000008;
        } else {
            Reader reader;
            byte[] respConent = response.getResponseData();
            if (respConent == null) {
                return 1000008;
            }
            try {
                boolean isXml = false;
                isXml = isXmlData(respConent);

                // get reader
                if (isXml) {
                    reader = new XmlReader();
                } else {
                    reader = new JsonReader();
                }
                // set searchpath
                String[] searchPaths = (isXml ? RespCodeParser.XML_READ_PATHS : RespCodeParser.JSON_READ_PATHS);
                int searchPathSize = searchPaths.length;
                reader.setParsePath(searchPaths);
                // set data and handle it
                reader.setDataAndParse(respConent);
                // get result and check
                for (int i = 0; i < searchPathSize; i++) {
                    // Paths are tried in array order, so earlier paths win. A found value that is
                    // not numeric throws from parseInt, is logged below and yields 1000008 without
                    // trying later paths.
                    String result = reader.getResult(i);
                    if (result != null) {
                        return Integer.parseInt(result);
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "[parseResultCode] ", e);
            }
            return 1000008;
        }
    }
}
