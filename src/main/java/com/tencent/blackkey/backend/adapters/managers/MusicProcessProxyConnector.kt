/*
 * Supplies an IManager instance once MusicProcess reports a connection. createConnection returns a
 * Single whose source creates the instantiation class reflectively and caches it. If MusicProcess
 * is already connected, the source resolves at once. Otherwise it registers a one-shot listener
 * that is removed on connect, on disconnect or when the subscription is disposed. Later
 * subscriptions to the same source reuse the cached instance.
 */
package com.tencent.blackkey.backend.adapters.managers

import com.tencent.blackkey.backend.adapters.ipc.MusicProcess
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.Connector
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import proguard.annotation.Keep

@Keep
class MusicProcessProxyConnector(context: ModularContext, clazz: Class<IManager>) : Connector(context, clazz) {
    class InstanceSource(private val connector: MusicProcessProxyConnector) : SingleOnSubscribe<IManager> {
        private class ConnectionListener(private val source: InstanceSource,
                                         private val emitter: SingleEmitter<IManager>) : IPC.IPCConnectListener {

            /**
             * The listener removes itself before resolving, so a later reconnect cannot resolve
             * this emitter again. Resolution is skipped if the subscriber has already gone.
             */
            override fun onConnected() {
                MusicProcess.removeConnectListener(this)
                if (!emitter.isDisposed) source.resolveInstance(source.connector.instantiationClass, emitter)
            }

            override fun onDisconnected() {
                MusicProcess.removeConnectListener(this)
            }
        }

        /**
         * This cache is shared by every subscription to this source. It is set only after a
         * successful creation.
         */
        private var instance: IManager? = null

        /**
         * Disposing the subscription unregisters the waiting listener, so a subscriber that is
         * already gone is not resolved later.
         */
        private class ConnectionDisposable(private val emitter: SingleEmitter<IManager>,
                                           private val listener: ConnectionListener) : Disposable {
            override fun dispose() = MusicProcess.removeConnectListener(listener)

            override fun isDisposed() = emitter.isDisposed
        }

        override fun subscribe(emitter: SingleEmitter<IManager>) {
            if (emitter.isDisposed) return

            if (MusicProcess.isConnected()) {
                resolveInstance(connector.instantiationClass, emitter)

            } else {
                // wait for the music process to connect before creating the proxy
                val listener = ConnectionListener(this, emitter)
                emitter.setDisposable(ConnectionDisposable(emitter, listener))
                MusicProcess.addConnectListener(listener)
                // The listener is added before this check, so a connection reported as a result of
                // the check can reach it.
                MusicProcess.checkConnection()
            }
        }

        /**
         * Emits the cached instance if there is one. Otherwise it creates one with the no-argument
         * constructor, caches it and emits it. A constructor failure emits a wrapped error and
         * leaves the cache empty, so the next call tries again.
         */
        private fun resolveInstance(clazz: Class<IManager>, emitter: SingleEmitter<IManager>) {
            val existing = instance
            if (existing != null) {
                emitter.onSuccess(existing)
            } else {
                val instance = try {
                    clazz.newInstance()
                } catch (tr: Throwable) {
                    emitter.onError(RuntimeException("failed to create proxy: $clazz", tr))
                    return
                }
                this.instance = instance
                emitter.onSuccess(instance)
            }
        }

    }

    /**
     * Each call builds a new source, so the cached instance belongs to that Single alone.
     * Subscription work runs on the media control scheduler from MediaPlayerConfig.
     */
    override fun createConnection(): Single<IManager> = Single
        .create(InstanceSource(this))
        .subscribeOn(context.getManager(MediaPlayerConfig::class.java).mediaControlScheduler)
}
