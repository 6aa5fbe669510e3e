package com.tencent.blackkey.task.pool

import android.util.Log
import com.tencent.blackkey.component.logger.L
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This class accept tasks (identified by an id)
 *
 * If two tasks with the same id is being worked upon, the first
 * task will be returned as result. If you want duplicate tasks, create a wrapper.
 */
class TaskPool<ID, DATA>(
    val idExtractor: (DATA) -> ID,
    tag: String = "TaskPool[${Thread.currentThread().name}]"
): Disposable {
    /**
     * Tag used for every log line written by this pool.
     */
    private val poolName = "$tag#TaskPool"

    private val disposed = AtomicBoolean(false)

    override fun dispose() {
        // compareAndSet makes the map clear at most once, even when dispose is called repeatedly
        // or from several threads.
        if (disposed.compareAndSet(false, true)) {
            // Same monitor that fetch and the work callbacks hold, so clearing never interleaves
            // with their bookkeeping.
            synchronized(tasksById) {
                tasksById.clear()
            }
        }
    }

    override fun isDisposed(): Boolean {
        return disposed.get()
    }

    /**
     * Holds the outcome of one id's work so several fetches can share it.
     */
    class TaskEntry<T> {
        /**
         * Whether the task is finished; cleared again when the task is subscribed to.
         */
        private var done = false

        /**
         * BehaviorSubject keeps its latest item and replays it to new subscribers, so a caller
         * that joins after emit still gets the value.
         */
        private val subject = BehaviorSubject.create<T>()!!

        /**
         * done is set by the Action and reset to false on every new subscription, so an entry that
         * is being awaited again counts as working.
         */
        private val single =
            subject.firstOrError().doAfterTerminate(Action { done = true }).doOnSubscribe { done = false }!!

        val isDone: Boolean
            get() = done

        val result: Single<T>
            get() = single.hide()!!

        fun emit(data: T) {
            subject.onNext(data!!)
        }

        fun fail(error: Throwable) {
            subject.onError(error)
        }

        /**
         * Set the task to be done even it may fail.
         */
        fun finish() {
            done = true
        }
    }

    private val taskIdByTask = mutableMapOf<TaskEntry<DATA>, ID>()

    /**
     * The tasks worked upon.
     */
    private val tasksById = mutableMapOf<ID, TaskEntry<DATA>>()

    /**
     * @param idList A list of data id
     * @param work the work to be taken, which takes a list of unique ids, returning a list of result.
     */
    fun fetch(idList: List<ID>, work: (List<ID>) -> Single<List<DATA>>): Single<List<DATA>> {
        // A disposed pool runs no work and yields an empty list rather than an error.
        if (isDisposed()) {
            return Single.just(emptyList())
        }
        synchronized(tasksById) {
            /*
             * Lock the data structure then sort out the ids into groups:
             *
             * 1: Those that is still working. (wait for them)
             * 2: The others (fetch them)
             */
            val workingPool =
                tasksById.filterValues { !it.isDone }
            // Ids with an unfinished entry wait on that entry instead of starting new work; a
            // duplicated id maps to the same entry each time.
            val fetchingTasks = idList.mapNotNull { workingPool[it] }
            // Only these ids are passed to work, so an id already in flight is never requested
            // twice.
            val needToFetch = idList.filterNot { it in workingPool }
            L.info(
                poolName,
                "[enqueue] idList: $idList, workingPool: ${workingPool.keys}, " +
                    "fetchingTasks: ${fetchingTasks.map { taskIdByTask[it] }}, needToFetch: $needToFetch"
            )

            // add the current work into the worker pool.
            for (id in needToFetch) {
                // A finished entry is replaced, so a new fetch never inherits its old outcome.
                if (tasksById[id]?.isDone != false) {
                    val task = TaskEntry<DATA>()
                    taskIdByTask[task] = id
                    tasksById[id] = task
                }
            }

            // fetch the current data.
            val fetchObservable =
                if (fetchingTasks.isEmpty()) {
                    // An empty side becomes an empty list so the zip below still produces a
                    // result.
                    Single.just(emptyList<DATA>())
                } else {
                    Single.merge(fetchingTasks.map(TaskEntry<DATA>::result)).toList()
                }
            
            val networkObservable =
                if (needToFetch.isEmpty()) {
                    Single.just(emptyList<DATA>())
                } else {
                    work(needToFetch)
                        .doOnSuccess { data ->
                            L.info(
                                poolName,
                                "[enqueue] work succeeded: ${data.map { idExtractor(it) }}"
                            )
                            // work must return only items whose extracted id has an entry in
                            // tasksById.
                            synchronized(tasksById) {
                                // Emit the data to registered sources.
                                data.forEach { entry ->
                                    tasksById[idExtractor(entry)]?.emit(entry)
                                }
                            }
                        }
                        .doOnError { nt ->
                            Log.e(poolName, "[enqueue] work failed", nt)
                            // The failure goes to every id this fetch started.
                            synchronized(tasksById) {
                                // Emit failure to registered sources.
                                needToFetch.forEach { id ->
                                    tasksById[id]?.fail(nt)
                                }
                            }
                        }
                        .doFinally(Action {
                            // Each id this fetch started is flagged done, so a later fetch treats
                            // it as not working and starts fresh work.
                            synchronized(tasksById) {
                                needToFetch.forEach { id ->
                                    tasksById[id]?.finish()
                                }
                            }
                        })
                }

            // Results waited on come first, fresh ones second; ResultSorter then restores idList
            // order.
            return fetchObservable.zipWith(networkObservable, PairCombiner<DATA>()).map(ResultSorter(this, idList, work))
        }
    }

}
