package com.tencent.blackkey.state.network

import com.tencent.blackkey.item.ViewState
import i.b.h0.c_2
import i.b.j0.g_2
import i.b.j0.i_2
import i.b.t
import i.b.v
import i.b.w

class LoadStateTransformer<T>(private val onStateChange: (ViewState) -> Unit) : w<T, T> {

    private val stateSubject = NetworkStateSubject()

    override fun a(upstream: t<T>): v<T> {
        return upstream
                .d(g_2<c_2> { onStateChange(ViewState.Finished) })
                .b(g_2<Throwable> { onStateChange(ViewState.Error(it) { stateSubject.a(true) }) })
                .c(g_2<T> { onStateChange(ViewState.Loading) })
                // 网络恢复时重新订阅上游
                .e(i_2<t<Throwable>, v<*>> { stateSubject })
                .a(i.b.j0.a { stateSubject.release() })
    }
}
