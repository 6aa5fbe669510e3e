package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfSongManager
import com.tencent.blackkey.backend.usecases.userdata.remote.ModifyDetail
import com.tencent.blackkey.backend.usecases.userdata.remote.UserDataRequest
import com.tencent.component.song.SongHandle
import io.reactivex.Single
import io.reactivex.functions.Function

// The steps of CreateSongListManager: making an imported folder (created, filled, given its cover
// and description) and setting a folder's cover. Each works on the user's own folders.

private val selfFolders get() = UserDataManager.get().selfFolderManager

/**
 * Loads the folder just made under the given id.
 */
internal class FolderCreatedHandler : Function<Long, Single<UserDataFolder>> {
    override fun apply(id: Long): Single<UserDataFolder> = selfFolders.getFolder(id)
}

/**
 * The song manager of the loaded folder.
 */
internal class FolderIdHandler : Function<UserDataFolder, Single<UserDataSelfSongManager>> {
    override fun apply(folder: UserDataFolder): Single<UserDataSelfSongManager> = selfFolders.getSelfSongManager(folder.info.id)
}

/**
 * Puts [songs] in the folder, in their order, and answers the folder's id.
 */
internal class SongsAdder(private val songs: List<SongHandle>) : Function<UserDataSelfSongManager, Single<Long>> {
    override fun apply(manager: UserDataSelfSongManager): Single<Long> =
            manager.addSongs(songs).toSingleDefault(manager.folderId)
}

/**
 * Sets [cover] as the folder's picture; an empty cover leaves the picture as it is.
 */
internal class CoverUpdater(private val cover: String) : Function<Long, Single<ModifyDetail>> {
    override fun apply(id: Long): Single<ModifyDetail> = if (cover.isEmpty()) {
        Single.just(ModifyDetail.Pic(id, ""))
    } else {
        selfFolders.sync(UserDataRequest.SetFolderPicture(id, cover))
    }
}

/**
 * Sets [desc] as the folder's description.
 */
internal class DescUpdater(private val desc: String) : Function<ModifyDetail, Single<ModifyDetail>> {
    override fun apply(previous: ModifyDetail): Single<ModifyDetail> =
            selfFolders.sync(UserDataRequest.SetFolderDesc(previous.disstId, desc))
}

/**
 * The new picture [imageUrl] for the loaded folder.
 */
internal class CoverBuilder(private val imageUrl: String) : Function<UserDataFolder, Single<ModifyDetail.Pic>> {
    override fun apply(folder: UserDataFolder): Single<ModifyDetail.Pic> = Single.just(ModifyDetail.Pic(folder.info.id, imageUrl))
}

/**
 * Lets only a picture with a web address through.
 */
internal class CoverChecker : Function<ModifyDetail.Pic, Single<ModifyDetail.Pic>> {
    override fun apply(pic: ModifyDetail.Pic): Single<ModifyDetail.Pic> =
            if (pic.picture.startsWith("http://") || pic.picture.startsWith("https://")) {
                Single.just(pic)
            } else {
                Single.error(IllegalArgumentException("not a picture address: ${pic.picture}"))
            }
}

/**
 * Writes the picture as the folder [id]'s picture.
 */
internal class CoverSaver(private val id: Long) : Function<ModifyDetail.Pic, ModifyDetail> {
    override fun apply(pic: ModifyDetail.Pic): ModifyDetail = selfFolders.sync(UserDataRequest.SetFolderPicture(id, pic.picture)).blockingGet()
}

/**
 * The picture that was written for the folder [id].
 */
internal class CoverResultMapper(private val id: Long) : Function<ModifyDetail, Single<ModifyDetail.Pic>> {
    override fun apply(detail: ModifyDetail): Single<ModifyDetail.Pic> =
            if (detail is ModifyDetail.Pic && detail.disstId == id) Single.just(detail)
            else Single.error(ModifyFailException(-1))
}
