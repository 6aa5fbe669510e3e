/*
 * Keeps headless controllers in a map under caller-chosen keys and exposes starting and destroying
 * them as Rx streams. Both operations hop to the main thread, where the map is read and written
 * and controllers are created and destroyed, then deliver downstream on the background scheduler.
 * A key must be destroyed before it can be reused: start fails with IllegalAccessException when
 * the key is present, and destroy fails when it is absent.
 */
package com.tencent.blackkey.backend.webview.headless

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.migration.BackgroundScheduler
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

class HeadlessWebViewManager : IManager {
    // Used in UI Thread.
    private val controllerMap = HashMap<String, HeadlessWebViewController>()

    /**
     * Produces a Single whose subscription creates the controller. Because flatMap subscribes from
     * the main-thread map step, construction happens on the main thread.
     */
    class StartHeadlessWebViewFunction(
        private val manager: HeadlessWebViewManager,
        private val url: String,
        private val injectedScript: String,
        private val userAgent: String,
        private val key: String
    ) : Function<Unit, Single<String>> {
        override fun apply(t: Unit): Single<String> {
            return Single.create(HeadlessControllerSubscriber())
        }

        inner class HeadlessControllerSubscriber : SingleOnSubscribe<String> {
            override fun subscribe(emitter: SingleEmitter<String>) {
                val controller =
                    HeadlessWebViewController(url, injectedScript, userAgent, emitter)
                // The entry stays after the Single succeeds or fails, and only
                // destroyHeadlessWebView removes it.
                manager.controllerMap[key] = controller
            }

        }
    }

    override fun onCreate(context: ModularContext) {

    }

    fun runHeadlessWebView(
        key: String,
        url: String,
        injectedScript: String,
        userAgent: String
    ): Single<String> {

        return Single.just(true)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // The map block returns Unit, which is the input type StartHeadlessWebViewFunction
                // expects. Throwing here makes the returned Single fail.
                if (controllerMap[key] != null) {
                    throw IllegalAccessException()
                }
            }
            .flatMap(
                StartHeadlessWebViewFunction(
                    this,
                    url,
                    injectedScript,
                    userAgent,
                    key
                )
            )
            .observeOn(BackgroundScheduler.getScheduler())
    }

    /**
     * Destroys the controller, which fails a still-pending start Single, before removing the key.
     * toCompletable discards the removed value.
     */
    fun destroyHeadlessWebView(key: String): Completable {
        return Single.just(true)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                (controllerMap[key]
                    ?: throw IllegalAccessException()).apply {
                    this.destroy()
                }

                controllerMap.remove(key)
            }
            .toCompletable()
            .observeOn(BackgroundScheduler.getScheduler())
    }

    override fun onDestroy(context: ModularContext) {

    }
}
