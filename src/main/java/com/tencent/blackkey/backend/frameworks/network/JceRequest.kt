package com.tencent.blackkey.backend.frameworks.network

import f.n.b.a.e_2
import f.n.b.a.f_2
import f.n.b.a.g_2

class JceRequest : g_2() {
    override fun readFrom(input: e_2?) {
        TODO("not implemented")
    }

    override fun writeTo(output: f_2?) {
        TODO("not implemented")
    }
}
