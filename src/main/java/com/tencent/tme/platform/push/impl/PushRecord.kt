/*
 * Rate-limits push display per id using show records kept in memory and persisted to a file with
 * Java serialization. Callers ask filterCanShow which ids may be shown, then call put with the ids
 * they actually showed, which updates counters and rewrites the file. Both public methods share
 * the instance lock.
 */
package com.tencent.tme.platform.push.impl

import com.tencent.blackkey.common.utils.FileUtils
import com.tencent.blackkey.storage.StorageDir
import gnu.trove.map.hash.TLongObjectHashMap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

internal class PushRecord(private val expireTime: Long, storageDir: StorageDir) {
    /**
     * times counts shows since the last expiry reset, and shownTime is the latest show in
     * milliseconds.
     */
    data class Record(val id: Long, var shownTime: Long, var times: Int) : Serializable

    private val dbFile: File = storageDir.getFile("PushRecord")
    /**
     * dbFile must be declared above this line, because property initializers run in order and
     * readFromFile reads it.
     */
    private val cache: TLongObjectHashMap<Record> = readFromFile { TLongObjectHashMap<Record>() }

    init {
        // Stale records are dropped only in memory, and the file reflects this after the next put.
        cache.retainEntries { _, v -> (System.currentTimeMillis() - v.shownTime) <= expireTime }
    }

    @Suppress("UNCHECKED_CAST")
    private fun readFromFile(function: () -> TLongObjectHashMap<Record>) =
        when {
            // A missing file gives the supplied empty map, and so does any read or deserialization
            // error. The cast checks only the map type, not its values.
            !dbFile.exists() -> function()
            else -> try {
                FileInputStream(dbFile).buffered().use {
                    ObjectInputStream(it).use {
                        it.readObject() as TLongObjectHashMap<Record>
                    }
                }
            } catch (e: Exception) {
                function()
            }
        }

    @Throws(IOException::class)
    private fun writeToFile() {
        FileUtils.createFile(dbFile)
        FileOutputStream(dbFile).buffered().let {
            // Closing the ObjectOutputStream also closes the wrapped file stream.
            ObjectOutputStream(it).use {
                it.writeObject(cache)
            }
        }
    }

    @Synchronized
    fun filterCanShow(id: LongArray, maxTime: Int, minShowGap: Long): LongArray {
        val last = cache.valueCollection().maxByOrNull { it.shownTime }
        // The gap applies across all ids. For example, with minShowGap 60000 and the last show 30
        // s ago, nothing may show.
        if (last != null && (System.currentTimeMillis() - last.shownTime) <= minShowGap) {
            return LongArray(0)
        }

        val collection = mutableListOf<Long>()

        id.forEach {
            val record = cache[it]
            // An id is blocked only if it is still inside expireTime and has reached maxTime. For
            // example, with maxTime 3, times 3 and the last show an hour ago under a one-day
            // expiry, it is filtered out.
            val cannotShow =
                record != null
                    && (System.currentTimeMillis() - record.shownTime) <= expireTime
                    && record.times >= maxTime
            if (!cannotShow) {
                collection += it
            }
        }

        return collection.toLongArray()
    }

    @Synchronized
    @Throws(IOException::class)
    fun put(id: LongArray) {
        id.forEach {
            val record = cache[it]
            if (record == null) {
                cache.put(it, Record(it, System.currentTimeMillis(), 1))
            } else {
                val now = System.currentTimeMillis()
                // The count restarts at 1 when the previous show is older than expireTime.
                record.times = if ((now - record.shownTime) <= expireTime) record.times + 1 else 1
                record.shownTime = now
            }
        }
        // The whole map is rewritten on each call. If writing throws, the in-memory update is
        // already done.
        writeToFile()
    }
}
