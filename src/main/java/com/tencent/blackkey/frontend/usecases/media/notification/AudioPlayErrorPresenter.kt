/*
 * Shows playback errors from the audio play manager through PlayErrorDialog on the Android main
 * thread. Construction subscribes to the remote manager, and each manager it delivers gets a
 * nested subscription to its error stream; both subscriptions sit in one CompositeDisposable, so a
 * single dispose() ends them all.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

import com.tencent.blackkey.backend.adapters.ipc.annotations.MainProcess
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.frontend.frameworks.media.PlayErrorDialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import dordara.paradox.modules.media.event.PlayErrorEvent

@MainProcess
class AudioPlayErrorPresenter(
    context: ModularContext
) : Disposable {

    private val disposable = CompositeDisposable()

    init {
        disposable.add(
            context.getRemoteManager(IAudioMediaPlayManager::class.java).subscribe(
                Consumer {
                    // The nested subscription joins the same CompositeDisposable; if it arrives
                    // after dispose(), RxJava disposes it at once instead of keeping it.
                    disposable.add(
                        it.eventDispatcher.errors()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { notifyPlaybackError(it) }
                    )
                }
            )
        )
    }

    private fun notifyPlaybackError(event: PlayErrorEvent) {
        PlayErrorDialog.onPlayError(event.playMediaInfo, event.error)
    }

    override fun dispose() {
        disposable.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposable.isDisposed
    }
}
