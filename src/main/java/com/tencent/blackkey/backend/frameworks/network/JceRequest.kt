package com.tencent.blackkey.backend.frameworks.network

import com.qq.taf.jce.JceInputStream
import com.qq.taf.jce.JceOutputStream
import com.qq.taf.jce.JceStruct

class JceRequest : JceStruct() {
    override fun readFrom(input: JceInputStream?) {
        TODO("not implemented")
    }

    override fun writeTo(output: JceOutputStream?) {
        TODO("not implemented")
    }
}
