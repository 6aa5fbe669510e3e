/*
 * Relays events between the main and the player process, keyed by manager class. Senders subscribe
 * to an Observable and route each item by MediaPlayerConfig's state, queuing it when the other
 * side isn't connected. The queue is flushed when MusicProcess reports a connection, which is only
 * listened for after onPermissionGranted. On the receiving side handleEvent calls the handler
 * registered for the class and remembers the event, so a later registerHandler replays it as
 * history.
 */
package com.tencent.blackkey.backend.usecases.event

import android.os.DeadObjectException
import com.tencent.blackkey.backend.adapters.ipc.IMainProcessMethods
import com.tencent.blackkey.backend.adapters.ipc.MusicProcess
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.qqmusic.module.ipcframework.toolbox.IPC
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.LinkedBlockingQueue

/**
 * 注册，在主进程和播发进程之间同步事件
 */
internal class EventInterProcessSync : IManager {
    private val disposable = CompositeDisposable()
    /**
     * Events that couldn't be delivered; sendBlockedEvent drains them on reconnect.
     */
    private val pendingRecord = LinkedBlockingQueue<EventRecord>()

    /**
     * Latest event per class, replayed with isHistory true to handlers registered after it
     * arrived.
     */
    private val lastRecord = mutableMapOf<Class<out IManager>, EventRecord>()

    private val handlers = mutableMapOf<Class<out IManager>, (v: Any, id: String, isHistory: Boolean) -> Unit>()

    /**
     * Set in onCreate; registerSender and sendBlockedEvent read it, so they need onCreate to have
     * run first.
     */
    private lateinit var context: ModularContext

    private val connectionListener = object : IPC.IPCConnectListener {
        override fun onDisconnected() {
        }

        override fun onConnected() {
            sendBlockedEvent()
        }
    }

    private fun dispatchEventFromMainProcess(clazz: Class<out IManager>, event: Any, id: String) {
        if (MusicProcess.isConnected()) {
            try {
                MusicProcess.getPlayProcessMethods().onMainProcessEvent(clazz, event, id)
            } catch (e: DeadObjectException) {
                pendingRecord.offer(EventRecord(clazz, event, id))
            }
        } else {
            pendingRecord.offer(EventRecord(clazz, event, id))
        }
    }

    private fun dispatchEventFromPlayProcess(clazz: Class<out IManager>, event: Any, id: String) {
        if (MusicProcess.isConnected()) {
            MusicProcess.mainEnv(IMainProcessMethods::class.java).onPlayerProcessEvent(clazz, event, id)
        } else {
            pendingRecord.offer(EventRecord(clazz, event, id))
        }
    }

    /**
     * Each record is routed by the current player state, and a record that finds it neither
     * prepared nor buffering is dropped.
     */
    private fun sendBlockedEvent() {
        // The size snapshot bounds the loop, so records re-queued while draining wait for the next
        // connection instead of being polled again. With 3 queued and every send failing, three
        // polls happen and the 3 records are left in the queue.
        var remaining = pendingRecord.size
        var data = if (remaining-- > 0) pendingRecord.poll() else null
        while (data != null) {
            when {
                context.getManager(MediaPlayerConfig::class.java).isPrepared() -> dispatchEventFromMainProcess(
                    data.clazz,
                    data.event,
                    data.id
                )
                context.getManager(MediaPlayerConfig::class.java).isBuffering() ->
                    dispatchEventFromPlayProcess(data.clazz, data.event, data.id)
            }
            data = if (remaining-- > 0) pendingRecord.poll() else null
        }
    }

    @Synchronized
    fun handleEvent(clazz: Class<out IManager>, event: Any, id: String) {
        // This runs under the same lock as registerHandler, so a handler registered around this
        // call gets the event either live or as a replay.
        handlers[clazz]?.invoke(event, id, false)
        lastRecord[clazz] = EventRecord(clazz, event, id)
    }

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onDestroy(context: ModularContext) {
        MusicProcess.removeConnectListener(connectionListener)
        disposable.dispose()
        handlers.clear()
        pendingRecord.clear()
        lastRecord.clear()
    }

    fun onPermissionGranted() {
        MusicProcess.addConnectListener(connectionListener)
    }

    @Synchronized
    fun registerHandler(clazz: Class<out IManager>, block: (event: Any, id: String, isHistory: Boolean) -> Unit) {
        handlers[clazz] = block
        lastRecord[clazz]?.let { block(it.event, it.id, true) }
    }

    fun registerHandlerDisposable(d: Class<out IManager>, function: (event: Any, id: String, isHistory: Boolean) -> Unit): Disposable {
        registerHandler(d, function)
        return object : Disposable {
            private var disposed = false

            override fun dispose() {
                // This removes whatever handler the class has at that moment, including one
                // registered after this Disposable was made.
                unregisterHandler(d)
                disposed = true
            }

            override fun isDisposed(): Boolean = disposed
        }
    }

    fun registerSender(c: Class<out IManager>, t: Observable<out Any>, id: String): Disposable {
        // Emissions that arrive while the player is neither prepared nor buffering are dropped.
        // Errors end the subscription silently through IgnoreErrorConsumer.
        return t.subscribe({
            when {
                context.getManager(MediaPlayerConfig::class.java).isPrepared() -> dispatchEventFromMainProcess(c, it, id)
                context.getManager(MediaPlayerConfig::class.java).isBuffering() ->
                    dispatchEventFromPlayProcess(c, it, id)
            }
        }, IgnoreErrorConsumer)
            .also { disposable.add(it) }
    }

    @Synchronized
    fun unregisterHandler(clazz: Class<out IManager>) = handlers.remove(clazz)

    private class EventRecord(val clazz: Class<out IManager>, val event: Any, val id: String) {
        override fun equals(other: Any?): Boolean {
            return this === other || (other is EventRecord) && clazz == other.clazz && event == other.event && id == other.id
        }

        override fun hashCode(): Int {
            var result = clazz.hashCode()
            result = 31 * result + event.hashCode()
            result = 31 * result + id.hashCode()
            return result
        }

        override fun toString(): String {
            return "Record(clazz=$clazz, event=$event, id=$id)"
        }
    }
}
