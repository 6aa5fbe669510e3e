/*
 * Contract that parses response bytes into a ModuleResp, or null.
 */
package com.tencent.qqmusiccommon.cgi.converter.base

import com.tencent.qqmusiccommon.cgi.response.ModuleResp

interface MResponseConverter {
    fun parse(byteData: ByteArray, converter: WelveVan): ModuleResp?
}
