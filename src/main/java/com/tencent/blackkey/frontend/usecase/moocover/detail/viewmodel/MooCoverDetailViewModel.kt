/*
 * Holds the state for one cover's detail screen. On creation it runs FetchMooCoverDetail through
 * the UseCaseHandler and keeps the result. prepareForShare runs GenerateMooCoverWithBanner to
 * produce a shareable image file together with the cover data. The generated file is remembered so
 * that onCleared can delete it. Factory passes the cover id in, which the default factory cannot
 * supply.
 */
package com.tencent.blackkey.frontend.usecase.moocover.detail.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import com.tencent.blackkey.frontend.usecase.moocover.usecase.FetchMooCoverDetail
import com.tencent.blackkey.frontend.usecase.moocover.usecase.GenerateMooCoverWithBanner

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

import kotlin.Pair

class MooCoverDetailViewModel(application: Application, val id: Long) : BkViewModel(application) {

    private var detail: MooCoverManager.MooCoverGson? = null
    private var shareImageFile: File? = null

    init {
        BaseContext.get().getManager(UseCaseHandler::class.java)
            .execute(FetchMooCoverDetail(), FetchMooCoverDetail.Request(id))
            .map {
                // Assigned inside map, before observeOn, so it is set on whatever thread the use
                // case emits on.
                detail = it.data
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, {

            })
            .let { autoDispose(it) }

    }

    override fun onCleared() {
        super.onCleared()
        // Only the most recent share file is deleted, because each prepareForShare result replaces
        // the reference.
        shareImageFile?.delete()
    }

    fun prepareForShare(context: Context) : Single<Pair<File, MooCoverManager.MooCoverGson>> {
        return BaseContext.get().getManager(UseCaseHandler::class.java)
            .execute(GenerateMooCoverWithBanner(), GenerateMooCoverWithBanner.Request(id, context))
            .map {
                // Set only when the caller's subscription receives a result; a failed or
                // unsubscribed call leaves the previous file reference in place.
                shareImageFile = it.file
                it.file to it.data
            }
    }

    class Factory(val application: Application, val id: Long) : ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Requests for this class or any supertype get a new instance carrying id; any other
            // class falls back to the default factory.
            return if (MooCoverDetailViewModel::class.java.isAssignableFrom(modelClass)) {
                MooCoverDetailViewModel(application, id)
            } else {
                super.create(modelClass)
            } as T
        }
    }
}
