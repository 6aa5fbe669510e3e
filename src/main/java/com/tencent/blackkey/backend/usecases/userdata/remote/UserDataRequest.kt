package com.tencent.blackkey.backend.usecases.userdata.remote

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag

/**
 * A change of a self folder's details that the self folder manager syncs (UserDataSelfFolderManager.sync).
 */
sealed class UserDataRequest(val folderId: Long) {
    class SetFolderTags(folderId: Long, val tags: List<MusicListTag>) : UserDataRequest(folderId)

    class SetFolderPicture(folderId: Long, val picture: String) : UserDataRequest(folderId)

    class SetFolderDesc(folderId: Long, val desc: String) : UserDataRequest(folderId)

    class SetFolderTitle(folderId: Long, val title: String) : UserDataRequest(folderId)
}
