package com.tencent.blackkey.backend.usecases.userdata.modules

import android.content.Context
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.usecases.home.detail.musiclist.FetchFolder
import com.tencent.blackkey.backend.usecases.userdata.FavorNotLoginException
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestListGson
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestProfileDetailType
import com.tencent.component.song.SongId
import com.tencent.component.song.definition.SongSource
import com.tencent.component.song.persistence.MusicListType
import com.tencent.component.song.persistence.RelateType
import io.reactivex.schedulers.Schedulers

/**
 * The device's store of the user's data: the user's own folders (with their songs; on first use the
 * ones that the server keeps) and what the user collected (albums, folders, video lists, videos), one
 * record for each uin, kept as JSON in the app's preferences. Every call reads or writes the
 * logged-in user's record and throws [FavorNotLoginException] when nobody is logged in.
 */
internal class UserDataStore(private val context: ModularContext) {

    class SongRecord(val key: Long, val id: Long, val type: Int)

    class FolderRecord(
            val id: Long,
            var title: String,
            var desc: String,
            var picture: String,
            val type: Int,
            var updateTime: Long,
            val creatorUin: String,
            val creatorName: String,
            val creatorAvatar: String,
            var tags: List<MusicListTag> = emptyList(),
            var songs: MutableList<SongRecord> = ArrayList()
    )

    /**
     * A collected item as its row shows it; time is when it was collected, in seconds.
     */
    class FavorRecord(
            val id: Long,
            val title: String,
            val picture: String,
            val desc: String,
            val songCount: Int,
            val time: Long,
            val creatorUin: String,
            val creatorName: String,
            val creatorAvatar: String
    )

    class Record(
            var nextId: Long = 1,
            val folders: MutableList<FolderRecord> = ArrayList(),
            val favors: MutableMap<String, MutableList<FavorRecord>> = HashMap(),
            val mvs: MutableList<MvInfo> = ArrayList()
    )

    private val prefs by lazy { context.rootContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE) }

    private val cache = HashMap<String, Record>()

    init {
        // A user's record is loaded when the user signs in, on the io scheduler: on first use it takes
        // requests to the server (fromServer); a failed load is tried again on the next read.
        context.getManager(UserManager::class.java).sourceSticky.filter { it == LoginStatus.LOGIN }
                .subscribe { Schedulers.io().scheduleDirect { runCatching { edit(false) {} } } }
    }

    private fun uin(): String {
        val uin = context.getManager(UserManager::class.java).uin()
        if (uin.isEmpty()) throw FavorNotLoginException("user data")
        return uin
    }

    private fun load(uin: String): Record = cache.getOrPut(uin) {
        prefs.getString(uin, null)?.let { GsonHelper.getGson().fromJson(it, Record::class.java) } ?: fromServer(uin)
    }

    /**
     * The record of a user whom this device keeps none of yet: the folders that the user made, as the
     * server keeps them (the user's list, then each folder's detail with its tags and songs).
     */
    private fun fromServer(uin: String) = Record(folders = GuestListGson.query(uin, GuestProfileDetailType.SELF_FOLDER, 0)
            .blockingGet().folders.orEmpty().map { row ->
                FetchFolder().fromService(row.id).blockingGet().folder.let { folder ->
                    val info = folder.data.info
                    FolderRecord(info.id, info.title, info.desc, info.picture, info.type.serverValue, info.updateTime, info.creator.uin,
                            info.creator.name, info.creator.avatar, folder.data.tags, folder.songs.map { toRecord(SongId(it)) }.toMutableList())
                }
            }.toMutableList())

    /**
     * Runs [block] on the logged-in user's record; with [write] the record is saved afterwards.
     */
    @Synchronized
    fun <T> edit(write: Boolean, block: (Record) -> T): T {
        val uin = uin()
        val record = load(uin)
        val result = block(record)
        if (write) {
            prefs.edit().putString(uin, GsonHelper.getGson().toJson(record)).apply()
        }
        return result
    }

    fun folder(record: Record, id: Long): FolderRecord =
            record.folders.firstOrNull { it.id == id } ?: throw NoSuchElementException("no folder $id")

    fun isFavor(type: RelateType, id: Long): Boolean = edit(false) { record -> record.favors[type.name]?.any { it.id == id } == true }

    fun favors(type: RelateType): List<FavorRecord> = edit(false) { it.favors[type.name]?.toList() ?: emptyList() }

    fun addFavors(type: RelateType, items: List<FavorRecord>) = edit(true) { record ->
        val list = record.favors.getOrPut(type.name) { ArrayList() }
        // The newest first, each id once.
        val ids = items.map { it.id }
        list.removeAll { it.id in ids }
        list.addAll(0, items)
    }

    fun removeFavors(type: RelateType, ids: List<Long>) = edit(true) { record -> record.favors[type.name]?.removeAll { it.id in ids } }

    companion object {
        private const val PREFS = "user_data_folders"

        fun toData(folder: FolderRecord) = UserDataFolder(UserDataFolder.Info(
                folder.id, folder.title, folder.desc, folder.picture,
                MusicListType.values().firstOrNull { it.serverValue == folder.type } ?: MusicListType.Normal,
                folder.updateTime, UserDataFolder.Creator(folder.creatorUin, folder.creatorName, folder.creatorAvatar), folder.songs.size), folder.tags)

        fun toData(favor: FavorRecord) = UserDataFolder(UserDataFolder.Info(
                favor.id, favor.title, favor.desc, favor.picture, MusicListType.Normal, favor.time,
                UserDataFolder.Creator(favor.creatorUin, favor.creatorName, favor.creatorAvatar), favor.songCount))

        fun toSongId(song: SongRecord) = SongId(song.key, song.id, SongSource.of(song.type))

        fun toRecord(song: SongId) = SongRecord(song.key, song.id, song.type.value)
    }
}
