package com.tencent.blackkey.backend.usecases.userdata.remote

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder

/**
 * A change of one self folder, as UserDataSelfFolderManager.observeFolderChanges tells it.
 */
sealed class FolderChangeEvent(val folderId: Long) {
    class TitleChanged(folderId: Long, val title: String) : FolderChangeEvent(folderId)
    class PictureChanged(folderId: Long, val picture: String) : FolderChangeEvent(folderId)
    class DescChanged(folderId: Long, val desc: String) : FolderChangeEvent(folderId)
    class TagsChanged(folderId: Long, val tags: List<MusicListTag>) : FolderChangeEvent(folderId)

    /**
     * The folder was made or its songs changed; data is the folder as it is now.
     */
    class Updated(val data: UserDataFolder) : FolderChangeEvent(data.info.id)

    override fun toString() = "${javaClass.simpleName}(folderId=$folderId)"
}
