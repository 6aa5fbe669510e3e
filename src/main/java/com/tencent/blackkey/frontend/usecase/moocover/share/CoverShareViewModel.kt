/*
 * Drives sharing for one cover id. On creation it loads the cover's details, and share() produces
 * the watermarked file through CoverShareUseCase. The file from the last successful share is
 * remembered so onCleared can delete it when the view model is cleared. Factory exists because the
 * cover id must reach the constructor, which the plain AndroidViewModelFactory cannot supply.
 */
package com.tencent.blackkey.frontend.usecase.moocover.share

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import com.tencent.blackkey.frontend.usecase.moocover.query.CoverDetailUseCase
import com.tencent.blackkey.frontend.usecase.moocover.query.CoverShareUseCase
import com.tencent.blackkey.h.b.list.ScopedViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.io.File

class CoverShareViewModel(application: Application, private val coverId: Long) : ScopedViewModel(application) {

    /**
     * Stays null until the detail query succeeds. Any error from that query is ignored, so it can
     * remain null.
     */
    private var cover: MooCoverManager.MooCoverGson? = null
    private var shareFile: File? = null

    init {
        // The assignment happens inside map, before observeOn, so it runs on whatever thread the
        // use case emits on. Only the empty Unit result reaches the main thread.
        val disposable = BaseContext.getInstance().loadManager(UseCaseHandler::class.java)
                .execute(CoverDetailUseCase(), CoverDetailUseCase.CoverDetailRequest(coverId))
                .map { cover = it.cover }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IgnoreUnitConsumer, IgnoreErrorConsumer)

        // Handed to ScopedViewModel so the subscription is disposed along with the view model's
        // other work.
        addDisposable(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Does nothing if no share has succeeded.
        shareFile?.delete()
    }

    /**
     * The returned Single is cold: nothing is generated until the caller subscribes, and no
     * observeOn is applied. Each success overwrites shareFile with the newest file.
     */
    fun share(context: Context): Single<Pair<File, MooCoverManager.MooCoverGson>> {
        return BaseContext.getInstance().loadManager(UseCaseHandler::class.java)
                .execute(CoverShareUseCase(), CoverShareUseCase.CoverShareRequest(coverId, context))
                .map(ShareResultMapper)
                .doOnSuccess { shareFile = it.first }
    }

    class Factory(private val application: Application, private val coverId: Long) : ViewModelProvider.AndroidViewModelFactory(application) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any other class falls back to the parent factory, which can only pass the
            // Application.
            if (CoverShareViewModel::class.java.isAssignableFrom(modelClass)) {
                return CoverShareViewModel(application, coverId) as T
            }

            return super.create(modelClass)
        }
    }

    companion object {
        /**
         * The parameter is declared nullable to match the Java Consumer signature. Results are
         * dropped.
         */
        private object IgnoreUnitConsumer : Consumer<Unit> {
            override fun accept(t: Unit?) = Unit
        }

        private object IgnoreErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable?) = Unit
        }

        private object ShareResultMapper : Function<CoverShareUseCase.CoverShareResponse, Pair<File, MooCoverManager.MooCoverGson>> {
            override fun apply(t: CoverShareUseCase.CoverShareResponse) = Pair(t.shareFile, t.cover)
        }
    }
}
