package com.tencent.blackkey.state.network

import com.tencent.blackkey.item.ListItem
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.Single

/**
 * Gives a Single the same load-state handling as an Observable by routing it through
 * LoadStateTransformer. It writes each ViewState into the owner's item binding via set, then takes
 * the first item back as a Single.
 */
class LoadStateSingleTransformer<T>(private val owner: ListItem) : SingleTransformer<T, T> {

    override fun apply(upstream: Single<T>): SingleSource<T> {
        return upstream.toObservable()
                .compose(LoadStateTransformer<T> {
                    owner.getItemBinding().set(it)
                })
                .firstOrError()
    }
}
