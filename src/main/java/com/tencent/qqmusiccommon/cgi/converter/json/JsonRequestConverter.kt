/*
 * JSON implementation of MRequestConverter. Packing is handed unchanged to JsonRequestPacker, so
 * the body layout and the merging of common parameters are decided there.
 */
package com.tencent.qqmusiccommon.cgi.converter.json

import com.tencent.qqmusiccommon.cgi.converter.base.MRequestConverter
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.request.packer.JsonRequestPacker

class JsonRequestConverter : MRequestConverter {
    override fun pack(
        moduleRequestArgs: ModuleRequestArgs,
        commonParams: Map<String, String>
    ): ByteArray {
        return JsonRequestPacker.pack(moduleRequestArgs, commonParams)
    }
}
