/*
 * Batches lookups by ID. enqueue gives each ID a BehaviorSubject in remotePending and pings
 * remoteFetchSignal. Once the signal has been quiet for the debounce window, the subscriber moves
 * every pending ID into remoteFetching and calls requestCreator once for the whole batch.
 * sendRequest hands each result element to its ID's subject, sends any error to the whole batch,
 * and afterwards drops those IDs from remoteFetching. All map access is under remoteLock, because
 * enqueue runs on caller threads while batching and results run on RxJava schedulers.
 */
package com.tencent.blackkey.backend.frameworks.queue

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class RequestBus<ID, DATA : Any>(val requestCreator: (List<ID>) -> Single<List<DATA>>, debounceTimeoutMs: Long = 50) : Disposable {
    // The pending and fetching maps are both guarded by remoteLock.
    private val remotePending = LinkedHashMap<ID, BehaviorSubject<DATA>>()
    private val remoteLock = Object()
    private val remoteFetching = LinkedHashMap<ID, BehaviorSubject<DATA>>()
    private val remoteFetchSignal = PublishSubject.create<Any>()
    private val remoteDisposable = CompositeDisposable()

    init {
        // resolve remote request bus
        remoteDisposable.add(remoteFetchSignal.debounce(debounceTimeoutMs, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe {
                    // Snapshotting and moving pending entries under the lock means a concurrent
                    // enqueue either lands in this batch or in remotePending for the next one.
                    synchronized(remoteLock) {
                        val idList = remotePending.keys.toList()
                        remoteFetching.putAll(remotePending)
                        remotePending.clear()
                        idList
                                .run {
                                    // requestCreator is invoked while remoteLock is held, so it
                                    // must not block on this bus.
                                    val requests = requestCreator(this)
                                    // The handle goes into remoteDisposable so dispose() cancels
                                    // in-flight batches; a handle already disposed (the request
                                    // finished synchronously) is not added.
                                    sendRequest(this, requests)
                                }
                                .takeUnless { it.isDisposed }
                                ?.let { remoteDisposable.add(it) }
                    }
                })
    }

    private fun sendRequest(idList: List<ID>, requests: Single<List<DATA>>): Disposable {
        // Assigned only after subscribe returns, so a synchronously finishing request sees null in
        // doFinally and removes nothing from remoteDisposable.
        var disposable: Disposable? = null
        return requests
                .doFinally {
                    synchronized(remoteLock) {
                        idList.forEach {
                            remoteFetching.remove(it)
                        }
                        disposable?.let { d -> remoteDisposable.delete(d) }
                    }
                }
                .subscribe({
                    synchronized(remoteLock) {
                        // Results are matched to IDs by position: for idList [7, 9], element 0
                        // completes 7's subject and element 1 completes 9's.
                        it.forEachIndexed { index, song ->
                            remoteFetching[idList[index]]?.run {
                                onNext(song)
                                onComplete()
                            }
                        }
                    }
                }, { e ->
                    synchronized(remoteLock) {
                        idList.forEach {
                            // One failed request fails every ID in the batch.
                            remoteFetching[it]?.onError(e)
                        }
                    }
                }).also { disposable = it }
    }

    override fun dispose() {
        remoteDisposable.dispose()
    }

    /**
     * 将一个ID列表提交到请求队列
     */
    fun enqueue(idList: List<ID>): Single<List<DATA>> {
        // After dispose no batching runs, so the call returns an empty list instead of queueing.
        if (isDisposed) {
            return Single.just(emptyList())
        }
        val emitters = synchronized(remoteLock) {
            // A fetching subject that has completed or errored is not reused; that ID gets a new
            // pending subject and is fetched again.
            idList.map {
                // An id that is already pending or still being fetched reuses its subject, so
                // duplicate ids are requested once.
                remotePending[it] ?: remoteFetching[it]?.takeUnless { s -> s.hasComplete() || s.hasThrowable() } ?: BehaviorSubject.create<DATA>().also { instance ->
                    remotePending[it] = instance
                }
            }.also {
                // Every call resets the debounce timer, so enqueue calls closer together than
                // debounceTimeoutMs collapse into one request.
                remoteFetchSignal.onNext(0)
            }
        }
        return emitters
                .run {
                    // Each subject emits one item and completes, so the list holds one element per
                    // ID, in emission order rather than idList order.
                    Observable.merge(this)
                            .toList()
                }
    }

    override fun isDisposed(): Boolean = remoteDisposable.isDisposed

    /**
     * Only pending IDs are dropped; an ID already handed to requestCreator stays in
     * remoteFetching.
     */
    fun remove(id: List<ID>) {
        synchronized(remoteLock) {
            id.forEach(remotePending::remove)
        }
    }
}
