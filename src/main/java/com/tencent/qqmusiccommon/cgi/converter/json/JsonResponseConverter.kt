/*
 * JSON implementation of MResponseConverter. Parsing is handed to JsonRespParser together with the
 * WelveVan bundle, so item handling follows that bundle's helpers.
 */
package com.tencent.qqmusiccommon.cgi.converter.json

import com.tencent.qqmusiccommon.cgi.converter.base.WelveVan
import com.tencent.qqmusiccommon.cgi.converter.base.MResponseConverter
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.cgi.response.parser.JsonRespParser

class JsonResponseConverter : MResponseConverter {
    override fun parse(byteData: ByteArray, converter: WelveVan): ModuleResp? {
        return JsonRespParser.parse(byteData, converter)
    }
}
