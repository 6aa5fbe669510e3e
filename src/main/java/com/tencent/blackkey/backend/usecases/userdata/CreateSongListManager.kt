/*
 * Creates user song folders, either empty or from an imported song list passed as JSON, and
 * broadcasts each outcome as a NewFolderEvent on createFolderEvents. onCreate must run first,
 * because it sets the lateinit context and folder manager that the import and cover paths use. An
 * import parses the JSON, picks a title and collects song ids from the embedded track bundle. It
 * then fetches song info from the network, inserts a Normal folder and passes it through a chain
 * of handlers for songs, cover and description. Failures surface both as Single errors and as fail
 * events whose id is -1.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.ImportResponse
import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.TrackItem
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfFolderManager
import com.tencent.blackkey.backend.usecases.userdata.remote.ModifyDetail
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.frontend.utils.resolveString
import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.persistence.MusicListType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.json.JSONException
import org.json.JSONObject

class CreateSongListManager : IManager {
    private lateinit var bkContext: BaseContext

    private lateinit var manager: UserDataSelfFolderManager

    private val TAG = "CreateSongListManager"

    /**
     * PublishSubject keeps no history, so subscribers only receive events emitted after they
     * subscribe.
     */
    internal val createFolderSubject = PublishSubject.create<NewFolderEvent>()

    /**
     * Exposed as a plain Observable so that outside callers cannot push events.
     */
    val createFolderEvents: Observable<NewFolderEvent> = createFolderSubject

    override fun onCreate(context: ModularContext) {
        bkContext = context as BaseContext
        manager = UserDataManager.get().selfFolderManager
    }

    /**
     * Inserts with the flag set to true, while the import path passes false. Success broadcasts
     * the new id, and an error broadcasts a BuildFolderFailEvent with id -1.
     */
    fun buildNewFolder(folderName: String, type: MusicListType): Single<Long> {
        return UserDataManager.get().selfFolderManager.insert(folderName, type, true)
                .doOnSuccess { id ->
                    createFolderSubject.onNext(BuildFolderEvent(id))
                }
                .doOnError { err ->
                    createFolderSubject.onNext(BuildFolderFailEvent(err))
                }
    }

    internal fun getImportFailEvent(e: Throwable): ImportFolderFailEvent {
        return ImportFolderFailEvent(e)
    }

    /**
     * The JSONObject is built before any Single exists, so malformed JSON throws synchronously and
     * never reaches doOnError. Every error signalled through the returned Single also emits an
     * ImportFolderFailEvent, including errors from the network and folder chain.
     */
    @Throws(JSONException::class)
    fun importNewFolder(paramsInJson: String): Single<Long> {
        return importNewFolderInternal(paramsInJson)
                .doOnError { err ->
                    createFolderSubject.onNext(getImportFailEvent(err))
                }
    }

    /**
     * @return folderId
     * @exception ImportSongListException server error.
     * @exception NoImportSongsException no any songs import, import folder aborted.
     */
    @Throws(JSONException::class)
    private fun importNewFolderInternal(paramsInJson: String): Single<Long> {
        val jsonObject = JSONObject(paramsInJson)
        val code = jsonObject.optInt("code", 0)

        // A nonzero top-level code stops the import before the songs are parsed. The error uses
        // the server's errMsg, or a localized default when errMsg is absent.
        if (code != 0) {
            val errMsg = jsonObject.optString("errMsg", R.string.import_error.resolveString(bkContext.rootContext))
            return Single.error(ImportSongListException(errMsg))
        }

        val cover = jsonObject.optString("cover")
        var title = jsonObject.optString("title")
        val desc = jsonObject.optString("desc")
        val resultStr = jsonObject.optString("songs")
        val sourceType = jsonObject.optInt("sourceType") // the source type of import folder.

        // For example, an empty title with desc "road trip" gives the title "road trip". If both
        // are empty, the localized default title is used.
        if (title.isEmpty()) {
            if (desc.isNotEmpty()) {
                title = desc
            } else {
                title = R.string.default_import_title.resolveString(bkContext.rootContext)
            }
        }

        // The songs field is itself a JSON string. Any parse exception or null result becomes an
        // argument error.
        val importResponse = runCatching { GsonHelper.fromJson(resultStr, ImportResponse::class.java) }.getOrNull()
                ?: return Single.error(IllegalArgumentException(R.string.args_error.resolveString(bkContext.rootContext)))

        if (importResponse.code != 0) {
            return Single.error(IllegalArgumentException(R.string.import_failed.resolveString(bkContext.rootContext)))
        }

        // This is a lazy sequence, so each terminal operation below evaluates the whole chain
        // again. It is null when the response has no track bundle or no tracks.
        val sequence = importResponse.trackBundle
                ?.vecTracks
                ?.asSequence()
                ?.mapNotNull(TrackItemsSelector)
                ?.filter(NonEmptyPredicate)
                ?.map(FirstTrackSelector)

        // associateBy keeps the last item for each songId, so duplicate ids collapse into one
        // entry. Every value is SongSource.NORMAL.
        val songIdWithType =
                sequence
                        ?.filter(PairsPredicate)
                        ?.associateBy(TrackItem::songId)
                        ?.mapValues { SongSource.NORMAL }

        // A null or empty map means nothing can be imported, so no folder is created.
        if (songIdWithType != null && !songIdWithType.isEmpty()) {
            val failedTracks = ArrayList<TrackItem>().apply {
                // sequence is non-null here because songIdWithType was derived from it.
                sequence!!.filter(FailedSongsPredicate).let { failedSequence ->
                    if (failedSequence.count() > 0) {
                        addAll(failedSequence)
                    }
                }
            }

            // The failed tracks travel with the success event. On error, StatisticsReporter
            // receives the source type, the id map and the same list.
            return bkContext.getManager(SongInfoRepository::class.java).fromNet(songIdWithType)
                    .map(SongInfoMapper)
                    .flatMap { songs -> importNewFolderInternal(title, desc, cover, songs) }
                    .doOnSuccess { id ->
                        createFolderSubject.onNext(ImportFolderEvent(id, failedTracks))
                    }
                    .doOnError(StatisticsReporter(sourceType, songIdWithType, failedTracks))
        } else {
            return Single.error(NoImportSongsException())
        }
    }

    /**
     * Inserts with the flag false, and each handler receives the previous stage's result in order.
     * The emitted value is the disstId of the final result.
     */
    internal fun importNewFolderInternal(title: String, desc: String, cover: String, songs: List<SongHandle>): Single<Long> {
        return manager.insert(title, MusicListType.Normal, false)
                .flatMap(FolderCreatedHandler())
                .flatMap(FolderIdHandler())
                .flatMap(SongsAdder(songs))
                .flatMap(CoverUpdater(cover))
                .flatMap(DescUpdater(desc))
                .map { it.disstId }
    }

    /**
     * Loads the folder for id and then runs it through the cover stages in order. Only the map
     * stage is synchronous; the others return Singles.
     */
    internal fun updateCover(id: Long, imageUrl: String): Single<ModifyDetail.Pic> {
        return manager.getFolder(id)
                .flatMap(CoverBuilder(imageUrl))
                .flatMap(CoverChecker())
                .map(CoverSaver(id))
                .flatMap(CoverResultMapper(id))
    }

    override fun onDestroy(context: ModularContext) {
    }

    enum class CreateType {
        Build,
        Import
    }

    /**
     * Success events carry a real id and a null error, while both fail subclasses fix the id at
     * -1.
     */
    open class NewFolderEvent(val id: Long, private val type: CreateType, val error: Throwable?)

    open class BuildFolderEvent(id: Long, err: Throwable? = null) : NewFolderEvent(id, CreateType.Build, err)
    class BuildFolderFailEvent(err: Throwable?) : BuildFolderEvent(-1, err)

    open class ImportFolderEvent(id: Long, val failedSongs: List<TrackItem>, err: Throwable? = null) : NewFolderEvent(id, CreateType.Import, err)
    /**
     * Carries an empty failedSongs list along with the error.
     */
    class ImportFolderFailEvent(err: Throwable?) : ImportFolderEvent(-1, ArrayList(), err)

    open class ImportSongListException(errMsg: String) : RuntimeException(errMsg)
    /**
     * The message is resolved through BaseContext.get() at construction, so that context must
     * already exist when the exception is created.
     */
    class NoImportSongsException : ImportSongListException(R.string.no_import_songs.resolveString(BaseContext.get().rootContext))
}
