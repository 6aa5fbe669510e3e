package com.tencent.qqmusicplayerprocess.network.util.encode

/**
 * Stand-in for the maker's "m1" request body encoding (sent with the header M-Encoding: m1), whose
 * algorithm cannot be had. Nothing asks for it (ModuleRequestArgs' encoding type stays 0); asking
 * fails rather than sending a body under a wrong encoding.
 */
object M1Encoder {
    @JvmStatic
    fun encode(body: ByteArray?): ByteArray =
        throw UnsupportedOperationException("m1 body encoding is not available")
}
