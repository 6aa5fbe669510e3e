package com.tencent.blackkey.state.network

import com.tencent.blackkey.item.ListItem
import i.b.e0
import i.b.f0
import i.b.z

class LoadStateSingleTransformer<T>(private val owner: ListItem) : f0<T, T> {

    override fun a(upstream: z<T>): e0<T> {
        // Converted to the stream type LoadStateTransformer takes, then back; states go to the
        // owner's binding.
        return upstream.i()
                .a(LoadStateTransformer<T> {
                    owner.getItemBinding().onLoadStateChanged(it)
                })
                .d()
    }
}
