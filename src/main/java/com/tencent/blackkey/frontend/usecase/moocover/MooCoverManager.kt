/*
 * Manages the user's monthly cover records: it fetches them from a remote query service, caches
 * them in memory, and renders each one to a PNG file in external storage. All queries go through
 * request, which resolves the user's uin, builds a JSON body and wraps the callback-style send in
 * a cancellable Single. Each result is put in the LruCache. Rendering chains fetchImage, then
 * downloadImages, then SingleImageMooCover, and writes the result under storage. onCreate must run
 * before any member that reads context, sp or store, because those lateinit fields throw until it
 * sets them.
 */
package com.tencent.blackkey.frontend.usecase.moocover

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.LruCache
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.FileUtils
import com.tencent.blackkey.common.utils.JsonDsl
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.backend.frameworks.queue.TaskPool
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import com.tencent.component.song.model.json.SongInfo
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.Serializable

class MooCoverManager : IManager {
    companion object {
        private const val TAG = "MooCoverManager"

        private const val SP_KEY_DEBUG_MODE = "SP_KEY_DEBUG_MODE"
        private const val SP_KEY_LAST_CHECK_LATEST_MOO_COVER_DAY = "SP_KEY_LAST_CHECK_LATEST_MOO_COVER_DAY"
        private const val SP_KEY_LATEST_MOO_COVER_ID = "SP_KEY_LATEST_MOO_COVER_ID"
        private const val SP_KEY_LAST_NOTIFIED_MOO_COVER_ID = "SP_KEY_LAST_NOTIFIED_MOO_COVER_ID"

        private val monthChineseNameMap = "一 二 三 四 五 六 七 八 九 十 十一 十二".split(" ").map { "${it}月" }

        /**
         * Month abbreviations looked up by a 1-based month minus one; the size check fails class
         * initialisation if the array is ever edited to anything but twelve entries.
         */
        private val monthMap = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
            .also {
                if (it.size != 12) throw IllegalArgumentException("必须为12个月")
            }
    }

    /**
     * The reply body of the cover query; a null data list is turned into an empty list in request.
     */
    data class MooCoverResponseGson(
        @SerializedName("datas") val data: List<MooCoverGson>?
    )

    /**
     * The reply of the cover URL query; only the first URL is used by fetchImage.
     */
    data class MooQueryImageResponseGson(
        @SerializedName("urls") val urlList: List<String>?
    )

    /**
     * uin is the part read here: getImageFileForShare uses it as the per-user folder name.
     */
    data class UserInfo(
        @SerializedName("uin") val uin: String = "",
        @SerializedName("avatar", alternate = ["avatar_url"]) private val avatar: String = "",
        @SerializedName("nick") private val nick: String = ""
    ) : Serializable

    /**
     * cover is a var so that fetchImage can store a resolved URL back onto a cached instance.
     */
    data class MooCoverGson(
            @SerializedName("id") val id: Long,
            @SerializedName("title") val title: String?,
            @SerializedName("yearMonth") private val yearMonth: Int,
            @SerializedName("userInfo") val userInfo: UserInfo,
            @SerializedName("coverUrl") var cover: String,
            @SerializedName("songs") private val song: List<SongInfo>?
    ) : Serializable {

        // yearMonth is encoded as yyyyMM
        val month: Int
            get() = yearMonth % 100
        /**
         * year drops the last two digits while month keeps them, so 123406 gives year 1234 and
         * month 6. month feeds a 1-based lookup into monthMap.
         */
        val year: Int
            get() = yearMonth / 100
    }

    /**
     * Resolves the cover's image URL, from the record itself when set, or else from the URL query
     * service.
     */
    private fun fetchImage(cover: MooCoverGson): Single<String> {
        val coverUrl = cover.cover
        return when {
            coverUrl.isNotEmpty() -> Single.just(coverUrl)
            else -> {
                // The dotted path is split at its last dot: service "moo.mooCover.MooCoverSvr",
                // method "QueryCoverUrl".
                val parts = "moo.mooCover.MooCoverSvr.QueryCoverUrl".split(".")
                val method = parts.last()
                val service = parts.dropLast(1).joinToString(".")

                val body = JsonDsl.buildObject {
                    putValue("ids", toJsonArray(cover.id))
                }
                // When the builder yields null, the request is sent without a body.
                val requestArgs = (if (body == null) {
                    RequestFactory.create(service, method)
                } else {
                    RequestFactory.create(service, method, JsonRequest.fromJsonObject(body))
                }).build()

                // Sends the request and cancels it when the subscriber is disposed
                Single.create(object : SingleOnSubscribe<MooQueryImageResponseGson> {
                    // Stays -1 until send returns an id, so a disposal before that point has
                    // nothing to cancel.
                    private var requestId = -1

                    override fun subscribe(emitter: SingleEmitter<MooQueryImageResponseGson>) {
                        emitter.setCancellable {
                            if (requestId != -1) {
                                RequestDispatcher.cancel(requestId)
                            }
                        }
                        requestId = RequestFactory.send(requestArgs,
                            object : TypedListener<MooQueryImageResponseGson>(MooQueryImageResponseGson::class.java) {
                                override fun onResult(response: MooQueryImageResponseGson) {
                                    emitter.onSuccess(response)
                                }

                                override fun onFailure(errorCode: Int) {
                                    if (RetryErrorCodes.isRetryableError(errorCode)) {
                                        // Retryable codes become NetworkException and all others
                                        // carry the code in ModuleRespException. tryOnError drops
                                        // the error instead of throwing when the subscriber is
                                        // already gone.
                                        emitter.tryOnError(NetworkException())
                                    } else {
                                        emitter.tryOnError(ModuleRespException(null, errorCode))
                                    }
                                }
                            })
                    }
                })
                    .doOnError { ErrorCodeSubject.onNetError(it) }
                    .map {
                        when {
                            // An empty or missing list, or an empty first URL, fails the Single
                            // rather than emitting an unusable URL.
                            it.urlList.isNullOrEmpty() -> throw RuntimeException("下发url列表为空")
                            it.urlList.first().isEmpty() -> throw RuntimeException("下发url为空")
                            else -> it.urlList.first()
                        }
                    }
                    .doOnSuccess { cache[cover.id]?.cover = it }
            }
        }
    }

    /**
     * Queries every cover of the given user, or of the logged-in user when uin is null.
     */
    private fun queryAll(uin: String? = null): Single<List<MooCoverGson>> {
        return request(RequestMode.All, uin = uin)
    }

    /**
     * The three single-item queries below take the first element of the list, and turn an empty
     * list into an empty Maybe.
     */
    private fun queryLatest(uin: String? = null): Maybe<MooCoverGson> {
        return request(RequestMode.Latest, uin = uin).flatMapMaybe {
            if (it.isEmpty()) {
                Maybe.empty()
            } else {
                Maybe.just(it.first())
            }
        }
    }

    private fun queryByDate(yearMonth: Int, uin: String? = null): Maybe<MooCoverGson> {
        // Passing id = -1 means the id == 0 login check in request does not reject this call even
        // without a numeric uin.
        return request(RequestMode.ByDateOrId, id = -1L, yearMonth = yearMonth, uin = uin).flatMapMaybe {
            if (it.isEmpty()) {
                Maybe.empty()
            } else {
                Maybe.just(it.first())
            }
        }
    }

    /**
     * With a non-zero id no uin is required; the uin field is simply omitted from the body when
     * none is available.
     */
    private fun queryById(id: Long): Maybe<MooCoverGson> {
        return request(RequestMode.ByDateOrId, id = id).flatMapMaybe {
            if (it.isEmpty()) {
                Maybe.empty()
            } else {
                Maybe.just(it.first())
            }
        }
    }

    /**
     * serverValue is what gets sent as queryType in the request body.
     */
    enum class RequestMode(val serverValue: Int) {
        ByDateOrId(1),
        Latest(2),
        All(3);
    }

    private fun request(
        mode: RequestMode,
        id: Long = 0,
        yearMonth: Int = 0,
        uin: String? = null
    ): Single<List<MooCoverGson>> {
        // An explicit uin wins over the logged-in user's. For example, "abc" gives uinLong null,
        // and with id 0 the request fails with the non-numeric message.
        val uinString = uin
            ?: BaseContext.instance.createManager(UserManager::class.java).user()?.uin
        val uinLong = uinString?.toLongOrNull()

        // Only id == 0 calls need a uin. A null or empty uin string gets the login-required error,
        // and any other unparsable uin gets the numeric-format error.
        if (id == 0L && uinLong == null) {
            return when {
                uinString.isNullOrEmpty() -> Single.error(RuntimeException("需要登录"))
                else -> Single.error(RuntimeException("UIN必须是数字"))
            }
        }

        val parts = "moo.mooCover.MooCoverSvr.QueryCover".split(".")
        val method = parts.last()
        val service = parts.dropLast(1).joinToString(".")

        val body = JsonDsl.buildObject {
            putValue("queryType", mode.serverValue)
            when (mode) {
                RequestMode.ByDateOrId -> {
                    putValue("id", id)
                    putValue("yearMonth", yearMonth)
                    // The optional uin is added for every mode, but id and yearMonth only for
                    // ByDateOrId.
                    uinLong?.let { putValue("uin", it) }
                }
                RequestMode.Latest -> uinLong?.let { putValue("uin", it) }
                RequestMode.All -> uinLong?.let { putValue("uin", it) }
            }
        }
        val requestArgs = (if (body == null) {
            RequestFactory.create(service, method)
        } else {
            RequestFactory.create(service, method, JsonRequest.fromJsonObject(body))
        }).build()

        // Sends the request and cancels it when the subscriber is disposed
        return Single.create(object : SingleOnSubscribe<MooCoverResponseGson> {
            private var requestId = -1

            override fun subscribe(emitter: SingleEmitter<MooCoverResponseGson>) {
                emitter.setCancellable {
                    if (requestId != -1) {
                        RequestDispatcher.cancel(requestId)
                    }
                }
                requestId = RequestFactory.send(requestArgs,
                    object : TypedListener<MooCoverResponseGson>(MooCoverResponseGson::class.java) {
                        override fun onResult(response: MooCoverResponseGson) {
                            emitter.onSuccess(response)
                        }

                        override fun onFailure(errorCode: Int) {
                            if (RetryErrorCodes.isRetryableError(errorCode)) {
                                emitter.tryOnError(NetworkException())
                            } else {
                                emitter.tryOnError(ModuleRespException(null, errorCode))
                            }
                        }
                    })
            }
        })
            .doOnError { ErrorCodeSubject.onNetError(it) }
            .map { it.data ?: emptyList() }
            .doOnSuccess {
                it.forEach {
                    cache.put(it.id, it)
                }
            }
    }

    private lateinit var context: ModularContext
    private lateinit var sp: SharedPreferences
    private lateinit var store: StorageDir

    /**
     * Bounded by entry count: with the default size of one per entry it holds up to 480 covers,
     * evicting the least recently used.
     */
    private val cache = LruCache<Long, MooCoverGson>(480)
    /**
     * The key derived from a file is its base name parsed as a Long, for example "42.png" gives
     * 42, matching the id-named files written by getImageFileForShare. A non-numeric name throws
     * NumberFormatException.
     */
    private val taskPool = TaskPool<Long, File>({
        it.nameWithoutExtension.toLong()
    })

    // 获取某一个
    fun query(id: Long): Single<MooCoverGson> {
        // A cache hit answers without a network call. On a miss, an empty reply makes toSingle
        // fail with NoSuchElementException.
        return cache[id]?.let {
            Single.just(it)
        } ?: queryById(id).toSingle()
    }

    fun queryAll(refresh: Boolean): Single<List<MooCoverGson>> {
        return queryAll()
    }

    /**
     * Downloads all URLs in parallel on the io scheduler and returns the files in the same order
     * as urls.
     */
    internal fun downloadImages(urls: List<String>): Single<List<File>> {
        return urls.map { url ->
            Single.fromFuture(
                    Glide.with(context.application)
                            .downloadOnly()
                            .load(url)
                            .submit()
            )
                    .subscribeOn(Schedulers.io())
                    .map { url to it }
                    .retry(1L)
                    .onErrorReturn {
                        // Each download is retried once, then replaced by File(""), so one failure
                        // never fails the merged Single. Callers see a non-existent file in that
                        // slot.
                        L.e(TAG, "failed to download image: $url")
                        url to File("")
                    }
        }
                .run {
                    // merge emits in completion order, so the pairs are sorted back by each URL's
                    // index. For urls [a, b] where b finishes first, [(b,fb),(a,fa)] becomes [fa,
                    // fb].
                    Single.merge(this).toList()
                }
                .map { response ->
                    response.sortedBy { urls.indexOf(it.first) }.map { it.second }
                }
    }

    // Replaces missing files with randomly picked existing ones
    internal fun preProcessFiles(list: List<File>): List<File> {
        // Requires at least one existing file whenever any is missing, since the replacement
        // lookup below indexes into this list.
        val availableFiles = list.filterTo(ArrayList()) {
            it.exists()
        }

        if (availableFiles.size != list.size) {
            var shuffledAvailableFiles = availableFiles.shuffled()
            var availableFileIndex = 0
            return list.mapTo(ArrayList()) {
                if (it.exists()) {
                    it
                } else {
                    // Once every available file has been handed out, the pool is reshuffled and
                    // reused. With one existing file and three missing, all three get that same
                    // file.
                    if (availableFileIndex == availableFiles.size) {
                        shuffledAvailableFiles = shuffledAvailableFiles.shuffled()
                        availableFileIndex = 0
                    }
                    shuffledAvailableFiles[availableFileIndex++]
                }
            }
        } else {
            // When nothing is missing the input order is kept unchanged.
            return availableFiles
        }
    }

    /**
     * Persisted in SharedPreferences, so it survives restarts; it needs onCreate first because sp
     * is lateinit.
     */
    var debug: Boolean
        get() = sp.getBoolean(SP_KEY_DEBUG_MODE, false)
        set(value) = sp.edit().putBoolean(SP_KEY_DEBUG_MODE, value).apply()

    fun getImageFileForDisplay(cover: MooCoverGson): Single<File> {
        // Work is keyed by the cover id through taskPool; the single produced file is unwrapped
        // from the list.
        return taskPool.put(listOf(cover.id)) {
            getImageFileForShare(cover, DisplayUtils.screenWidth(), Bitmap.Config.RGB_565).map { listOf(it) }
        }.map {
            it.first()
        }
    }

    fun getImageFileForShare(cover: MooCoverGson, coverType: Int, config: Bitmap.Config): Single<File> {
        // Files are kept per user folder and cover id, for example "<uin>/42.png"; an existing
        // file is returned without any network or rendering work.
        val file = storage.getFile("${cover.userInfo.uin}/${cover.id}.png")

        return when {
            file.exists() -> Single.just(file)
            else -> {
                context.createManager(UserManager::class.java).user()
                    ?.let { user ->
                        fetchImage(cover).flatMap {
                            // The cover URL is downloaded together with a second value;
                            // files.last() below is the file for that second value and all earlier
                            // files are cover images.
                            downloadImages(listOf(it, user.refreshToken))
                        }.map { files ->
                            val mooImages = files.dropLast(1)
                            val fileImage = files.last()

                            val result = SingleImageMooCover().createCover(
                                coverType,
                                mooImages,
                                context.application,
                                monthMap.getOrNull(cover.month - 1)?.toUpperCase() ?: "",
                                fileImage,
                                user.phone,
                                config
                            )
                            val bitmap = result.first
                            val shouldDither = result.second

                            file.let {
                                FileUtils.ensureDirectory(it.parentFile)
                                val targetFile = when {
                                    // When the renderer asks for dithering, the output goes to a
                                    // sibling path with ".png" replaced by ".dpng" instead of the
                                    // path checked at the top.
                                    shouldDither -> File(it.absolutePath.replace(".png", ".dpng"))
                                    else -> it
                                }
                                // Directory creation is serialised on the shared store, since
                                // several renders can run at once on the computation scheduler.
                                synchronized(store) {
                                    FileUtils.ensureDirectory(store.dir)
                                }
                                targetFile.delete()
                                // PNG is lossless, so the quality value of 100 does not change the
                                // output.
                                targetFile.outputStream().buffered().use { stream ->
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                }
                                targetFile
                            }
                        }
                    }
                    ?.subscribeOn(Schedulers.computation())
                    ?: Single.error<File>(RuntimeException("没有登录"))
            }
        }
    }

    val storage: StorageDir
        get() = store

    /**
     * Builds the share link from the cover id alone, with a fixed type of 0.
     */
    fun mooCoverShareUrl(cover: MooCoverGson): String {
        return "https://share.example/cover.html?id=${cover.id}&type=0"
    }

    /**
     * Sets the three lateinit fields; until it runs, debug, storage and image rendering throw on
     * first access.
     */
    override fun onCreate(context: ModularContext) {
        this.context = context
        this.sp = context.application.getSharedPreferences("MooCoverManager", Context.MODE_PRIVATE)
        this.store = context.storage.forType(StorageType.EXTERNAL, "moo_cover")
    }

    override fun onDestroy(context: ModularContext) {
    }
}
