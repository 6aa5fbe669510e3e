/*
 * Keeps an in-memory map from song id to extra info and loads it from, or saves it to, a
 * Parcel-encoded file. onCreate must run first, since it sets the directory, file name and map
 * that every other method uses. Public methods lock the manager. Load and save run on the Rx io
 * scheduler and take the same lock only while they touch the map, so file I/O never holds it.
 * putExtraInfo resolves clashes through each entry's conflict strategy, and saveExtraInfo can
 * prune the map to given ids before writing.
 */
package com.tencent.blackkey.backend.frameworks.media.extra

import android.os.Parcel
import android.text.TextUtils
import android.util.LongSparseArray
import com.tencent.blackkey.backend.frameworks.media.MediaPlaybackDelegate
import com.tencent.blackkey.backend.frameworks.statistics.path.ExtraInfo
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.joinPath
import com.tencent.blackkey.common.utils.readParcel
import com.tencent.blackkey.common.utils.writeParcel
import com.tencent.blackkey.component.logger.L
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.Callable

abstract class ExtraInfoManager<T : ExtraInfo> : IManager {

    /**
     * Built at construction from getId(), so each subclass logs under its own id.
     */
    private val TAG = "ExtraInfoManager#${this@ExtraInfoManager.getId()}"

    protected abstract fun getId(): String
    protected abstract fun getDataVersion(): Int

    /**
     * These are set only in onCreate; reading one before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fileDir: String
    private lateinit var fileName: String
    private lateinit var extraInfoMap: LongSparseArray<T>

    /**
     * Reverses writeLongSparseArray: it reads a count, then that many long key and value pairs.
     */
    private fun readLongSparseArray(parcel: Parcel, classLoader: ClassLoader?): LongSparseArray<Any>? {

        var size = parcel.readInt()
        // -1 marks a null array
        if (size == -1) {
            return null
        }
        val array = LongSparseArray<Any>(size)
        while (size > 0) {
            // The keys were written in ascending keyAt order, so append adds each one at the end.
            array.append(parcel.readLong(), parcel.readValue(classLoader))
            size--
        }
        return array
    }

    private fun writeLongSparseArray(parcel: Parcel, array: LongSparseArray<*>?) {
        if (array == null) {
            parcel.writeInt(-1)
            return
        }

        // For example, two entries are written as int 2, then long, value, long, value.
        val size = array.size()
        parcel.writeInt(size)

        for (i in 0 until size) {
            parcel.writeLong(array.keyAt(i))
            parcel.writeValue(array.valueAt(i))
        }
    }

    @Synchronized
    fun clearExtraInfo() {
        extraInfoMap.clear()
    }

    @Synchronized
    fun getExtraInfo(songId: Long): T? {
        return extraInfoMap.get(songId)
    }

    @Synchronized
    fun loadExtraInfoAsync() {
        // Once any load has started, later calls return here, because loadSubscription is never
        // reset.
        if (loadSubscription != null) {
            return
        }
        val path = joinPath(fileDir, fileName)
        // TextUtils.isEmpty treats a null path like an empty one.
        if (TextUtils.isEmpty(path)) {
            L.warn(TAG, "[loadExtraInfoAsync] failed to load from file: path is empty!")
            return
        } else {
            L.log(TAG, "[loadExtraInfoAsync] started")
        }

        // On an io thread this skips a missing file, parses the file and copies the entries into
        // the map.
        loadSubscription = Observable
                .just(File(path!!))
                .filter(FileExistsPredicate.instance)
                .map(object : Function<File, LongSparseArray<Any>> {
                    override fun apply(file: File): LongSparseArray<Any> {
                        val fileInputStream = FileInputStream(file)
                        val stream: InputStream = if (fileInputStream is BufferedInputStream) {
                            fileInputStream
                        } else {
                            BufferedInputStream(fileInputStream, 8192)
                        }
                        val array = stream.readParcel {
                            // If the file holds a null marker, !! throws, and the error consumer
                            // below logs it.
                            readLongSparseArray(this, this@ExtraInfoManager::class.java.classLoader)!!
                        }
                        val size = array.size()
                        // The lock is held only for the copy; a loaded entry overwrites any
                        // in-memory entry with the same song id.
                        synchronized(this@ExtraInfoManager) {
                            for (i in 0 until size) {
                                val songId = array.keyAt(i)
                                val info = array.valueAt(i)
                                @Suppress("UNCHECKED_CAST")
                                extraInfoMap.put(songId, info as T)
                            }
                        }
                        return array
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer<LongSparseArray<Any>> { map ->
                    L.log(TAG, "[loadExtraInfoAsync] succeed. version: %d. size: %d. total: %d",
                            getDataVersion(),
                            map.size(),
                            extraInfoMap.size())
                }, Consumer<Throwable> { e ->
                    L.error(TAG, e, "[loadExtraInfoAsync] failed to load from file!")
                })
    }

    override fun onCreate(context: ModularContext) {
        // The directory is the storage subdirectory named after the data version, such as "2", so
        // each version's files stay apart.
        val delegate = context.getManager(MediaPlaybackDelegate::class.java)
        fileDir = delegate.extraInfoStorage
                .subDir(getDataVersion().toString())
                .path
        fileName = delegate.resolveUrl(context, getId())

        // Starts empty; loadExtraInfoAsync fills it later.
        extraInfoMap = LongSparseArray()
    }

    @Synchronized
    fun putExtraInfo(extraInfoMap: LongSparseArray<T>) {
        val size = extraInfoMap.size()
        for (i in 0 until size) {
            val songId = extraInfoMap.keyAt(i)
            val dbInfo = this.extraInfoMap.get(songId)
            val newInfo = extraInfoMap.get(songId)
            if (dbInfo == null) {
                this.extraInfoMap.put(songId, newInfo)
            } else {
                // 1: merge into the stored info, 2: replace the stored info
                when (newInfo.getConflictStrategy()) {
                    1 ->
                        dbInfo.mergeFrom(newInfo)
                    2 ->
                        this.extraInfoMap.put(songId, newInfo)
                    else -> {
                        throw IllegalArgumentException("unknown conflict strategy: ${newInfo.getConflictStrategy()}")
                    }
                }
            }
        }
    }

    @Synchronized
    fun removeExtraInfo(idList: LongArray?) {
        // A null or empty list leaves the map unchanged.
        if (idList == null || idList.isEmpty()) {
            return
        }
        for (id in idList) {
            extraInfoMap.remove(id)
        }
    }

    override fun onDestroy(context: ModularContext) {}

    /**
     * saveExtraInfo disposes any earlier save before it starts a new one.
     */
    private var saveSubscription: Disposable? = null
    private var loadSubscription: Disposable? = null

    @Synchronized
    fun saveExtraInfo(ids: LongArray, keepOnly: Boolean) {

        if (saveSubscription != null) {
            saveSubscription?.dispose()
        }

        // Runs on an io thread and takes the lock only while building the snapshot, so the file
        // write happens outside it.
        saveSubscription = Completable.fromCallable(Callable<Unit> {
            val map = LongSparseArray<T>()
            synchronized(this@ExtraInfoManager) {
                // With ids [5, 9] and a map holding 1, 5 and 7, both the map and the file end up
                // with only 5; ids that are not in the map are skipped.
                if (keepOnly) {
                    for (id in ids) {
                        extraInfoMap.get(id)
                                ?.let { info -> map.put(id, info) }
                    }
                    extraInfoMap.clear()
                    for (i in 0 until map.size()) {
                        extraInfoMap.put(map.keyAt(i), map.valueAt(i))
                    }
                } else {
                    // The whole map is copied unchanged into the snapshot.
                    for (i in 0 until extraInfoMap.size()) {
                        map.put(extraInfoMap.keyAt(i), extraInfoMap.valueAt(i))
                    }
                }
            }
            val dir = File(fileDir)
            // If the directory cannot be made, the FileOutputStream error is what gets logged
            // below.
            dir.mkdirs()
            val file = File(dir, fileName)
            val parcel = Parcel.obtain()
            try {
                writeLongSparseArray(parcel, map)
                // use closes the stream even when the write fails, and finally recycles the parcel
                // either way.
                FileOutputStream(file).use { stream ->
                    writeParcel(parcel, stream)
                }
            } finally {
                parcel.recycle()
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(Action {
                    L.log(TAG, "[saveExtraInfo] done")
                }, Consumer<Throwable> { e ->
                    L.error(TAG, e, "[saveExtraInfo] failed")
                })
    }
}
