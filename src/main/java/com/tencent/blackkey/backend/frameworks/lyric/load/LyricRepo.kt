package com.tencent.blackkey.backend.frameworks.lyric.load

import com.tencent.blackkey.backend.frameworks.lyric.load.cache.LyricCache
import com.tencent.blackkey.backend.frameworks.lyric.load.fetch.LyricFetcherImpl
import com.tencent.blackkey.backend.frameworks.lyric.load.info.LyricInfo
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.component.song.SongHandle
import io.reactivex.Single
import lyric.core.model.Lyric
import java.io.File

/**
 * File-private, so only code in LyricRepo.kt can use this prefix.
 */
private const val FAKE_LYRIC_PREFIX = "fakelyric"

/**
 * The songs' lyrics: fetched from the lyric server (LyricFetcherImpl) and kept, one file a song, in
 * ILyricRepoConfig's lyric storage, so a lyric type the server has not changed is not fetched
 * again; clearing the cache empties that storage.
 */
class LyricRepo : IManager {

    /** The form of the lyrics that the bridge's queryLyric asks for: timed lines. */
    enum class Mode {
        V2
    }

    private lateinit var context: ModularContext

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onDestroy(context: ModularContext) = Unit

    private val storage
        get() = context.getConfig(ILyricRepoConfig::class.java).lyricStorage

    private fun cacheFile(song: SongHandle): File = storage.file(song.key.toString())

    private fun readCache(song: SongHandle): LyricCache? = try {
        cacheFile(song).takeIf { it.isFile }?.readText()?.let {
            GsonHelper.getGson().fromJson(it, LyricCache::class.java)
        }
    } catch (e: Exception) {
        L.w(TAG, "[readCache] ${song.key}: $e")
        null
    }

    private fun writeCache(song: SongHandle, info: LyricInfo) {
        try {
            cacheFile(song).writeText(GsonHelper.getGson().toJson(LyricCache(info)))
        } catch (e: Exception) {
            L.w(TAG, "[writeCache] ${song.key}: $e")
        }
    }

    /**
     * The song's lyrics by type, only the types it has: the stored copy brought up to date from
     * the server (the request names this app by its TME app id).
     */
    fun load(song: SongHandle, mode: Mode): Single<Map<LyricType, Lyric>> =
        Single.defer { LyricFetcherImpl(context, context.env.tmeAppId).loadLyric(song, readCache(song)) }
            .doOnSuccess { writeCache(song, it) }
            .map { info ->
                mapOf(
                    LyricType.normal to parseTimedLines(info.lyric),
                    LyricType.translation to parseTimedLines(info.translation),
                    LyricType.roma to parseTimedLines(info.roma)
                ).filterValues { it.lines.isNotEmpty() }
            }

    /** Deletes every stored lyric file; the storage directory itself stays. */
    fun cleanLocalCache() {
        val dir = storage.file()
        val deleted = dir.listFiles()?.count { it.deleteRecursively() } ?: 0
        L.i(TAG, "[cleanLocalCache] $deleted deleted in ${dir.absolutePath}")
    }

    companion object {
        private const val TAG = "LyricRepo"

        private val TIME_TAG = Regex("""\[(\d+):(\d+)(?:[.:](\d+))?]""")

        /**
         * Lines of "[mm:ss.xx]text" (a line may carry several time tags); tags that are no time,
         * such as "[ar:...]", and untimed lines are left out. A line lasts until the next one
         * starts; the last one has no end, duration 0.
         */
        private fun parseTimedLines(text: String?): Lyric {
            val timed = ArrayList<Pair<Long, String>>()
            text?.lineSequence()?.forEach { line ->
                val tags = TIME_TAG.findAll(line).toList()
                if (tags.isEmpty()) {
                    return@forEach
                }
                val words = line.substring(tags.last().range.last + 1).trim()
                tags.forEach { tag ->
                    val (min, sec, fraction) = tag.destructured
                    val fractionMs = if (fraction.isEmpty()) 0L else (fraction + "00").substring(0, 3).toLong()
                    timed += (min.toLong() * 60_000 + sec.toLong() * 1000 + fractionMs) to words
                }
            }
            timed.sortBy { it.first }
            return Lyric(timed.mapIndexed { i, (start, words) ->
                val next = timed.getOrNull(i + 1)?.first
                Lyric.Line(words, start, if (next != null) next - start else 0L)
            })
        }
    }
}
