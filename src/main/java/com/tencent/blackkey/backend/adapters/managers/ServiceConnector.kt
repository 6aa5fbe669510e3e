/*
 * Provides a manager that is created only after the Android service named by the intent has been
 * bound. createConnection returns a Single whose source binds the service on subscription; the
 * ServiceConnection callback then creates the manager through the modular context and caches it.
 * The binding that created the cached manager stays open, and every other binding is released once
 * it settles. A service disconnect seen by that owning binding clears the cache, so the next
 * subscription binds and creates a new manager.
 */
package com.tencent.blackkey.backend.adapters.managers

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.atomic.AtomicBoolean
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.Connector
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import proguard.annotation.Keep

@Keep
open class ServiceConnector(context: ModularContext, clazz: Class<IManager>, val intent: Intent) : Connector(context, clazz) {
    class ServiceSource(private val connector: ServiceConnector) : SingleOnSubscribe<IManager> {
        private class ServiceConnectionCallback(private val source: ServiceSource,
                                                private val emitter: SingleEmitter<IManager>) : ServiceConnection {
            /**
             * This flag is set by whichever of connection or cancellation comes first; the one
             * that comes second then does nothing.
             */
            private val settled = AtomicBoolean(false)
            /**
             * It starts as true because bindService is called right after construction. It is
             * flipped once, so unbindService runs at most once per callback.
             */
            private val bound = AtomicBoolean(true)

            private fun unbind() {
                if (bound.compareAndSet(true, false)) source.connector.context.application.unbindService(this)
            }

            /**
             * Cancelling before the connection releases the binding. After the connection has
             * settled it does nothing, so the owning binding stays bound when its subscriber
             * disposes.
             */
            fun cancel() {
                if (settled.compareAndSet(false, true)) unbind()
            }

            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                if (!settled.compareAndSet(false, true)) return
                // Read before resolving to tell whether this callback created the manager. If
                // cached was null and the instance is set afterwards, this callback created it and
                // keeps the binding. If cached was non-null, or creation failed and left it null,
                // the callback unbinds.
                val cached = source.instance
                source.resolveInstance(source.connector.instantiationClass, emitter)
                // Only the binding that created the manager stays bound.
                if (cached != null || source.instance == null) unbind()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // A binding already released no longer holds the cache.
                if (!bound.get()) return
                // With the cache cleared and this binding released, the next subscription binds
                // again and builds a new manager.
                source.instance = null
                unbind()
            }
        }

        /**
         * This cache is shared by every subscription to this source. It is cleared when the owning
         * binding sees a disconnect.
         */
        private var instance: IManager? = null

        /**
         * A cached manager is emitted without binding. Otherwise a new callback binds the service,
         * and the result is delivered from onServiceConnected.
         */
        override fun subscribe(emitter: SingleEmitter<IManager>) {
            if (emitter.isDisposed) return

            val existing = instance
            if (existing != null) {
                emitter.onSuccess(existing)
            } else {
                val callback = ServiceConnectionCallback(this, emitter)
                // BIND_AUTO_CREATE starts the service if it is not already running.
                connector.context.application.bindService(connector.intent, callback, Context.BIND_AUTO_CREATE)
                // Disposal unbinds only if it happens before the service connects; after that it
                // has no effect.
                emitter.setCancellable { callback.cancel() }
            }
        }

        /**
         * Repeats the cache check from subscribe, because another binding may have filled the
         * cache while this one waited. Creation goes through the modular context. A failure emits
         * a wrapped error and leaves the cache empty.
         */
        private fun resolveInstance(clazz: Class<IManager>, emitter: SingleEmitter<IManager>) {
            val existing = instance
            if (existing != null) {
                emitter.onSuccess(existing)
            } else {
                val instance = try {
                    connector.context.createManager(clazz)
                } catch (tr: Throwable) {
                    emitter.onError(RuntimeException("failed to create instantiation: $clazz", tr))
                    return
                }
                this.instance = instance
                emitter.onSuccess(instance)
            }
        }
    }

    /**
     * Each call creates a new source, so the cache and its owning binding belong to that Single.
     * Subscription runs on the media control scheduler.
     */
    override fun createConnection(): Single<IManager> = Single
        .create(ServiceSource(this))
        .subscribeOn(context.getManager(MediaPlayerConfig::class.java).mediaControlScheduler)
}
