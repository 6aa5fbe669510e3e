/*
 * Contract that turns a module request plus common parameters into request body bytes.
 */
package com.tencent.qqmusiccommon.cgi.converter.base

import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs

interface MRequestConverter {
    fun pack(moduleRequestArgs: ModuleRequestArgs, commonParams: Map<String, String>): ByteArray
}
