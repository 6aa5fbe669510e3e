/*
 * Runs the cover list use case once on creation. Its result goes through
 * LoadStateSingleTransformer bound to rootCell, and then rootCell's items become one
 * MooCoverItemCell per returned cover. Errors are dropped, and taps on the list go through
 * CoverClickHandler.
 */
package com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel

import android.app.Application
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.frontend.usecase.moocover.query.CoverListUseCase
import com.tencent.blackkey.state.network.LoadStateSingleTransformer
import com.tencent.blackkey.h.b.list.ScopedViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class MooCoverListViewModel(application: Application) : ScopedViewModel(application) {

    val rootCell = MooCoverListRootCell()

    init {
        addDisposable(
            BaseContext.get().loadManager(UseCaseHandler::class.java)
                .execute(CoverListUseCase(), CoverListUseCase.CoverListRequest())
                .compose(LoadStateSingleTransformer(rootCell))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer {
                        rootCell.replace( it.covers.map { MooCoverItemCell(it) })
                    },
                    IgnoreErrorConsumer
                )
        )

        rootCell.addClickInterceptor(CoverClickHandler)
    }
}
