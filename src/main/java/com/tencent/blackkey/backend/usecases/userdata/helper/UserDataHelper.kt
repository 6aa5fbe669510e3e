package com.tencent.blackkey.backend.usecases.userdata.helper

import com.tencent.blackkey.backend.usecases.userdata.UserDataManager

/**
 * Quick answers about a music list and the logged-in user, read from the user data store; with
 * nobody logged in every answer is false.
 */
object UserDataHelper {

    /**
     * True when the user collected the list [folderId].
     */
    @JvmStatic
    fun isFavoriteList(folderId: Long): Boolean =
            UserDataManager.get().folderDataModule().isFavorite(folderId).onErrorReturnItem(false).blockingGet()

    /**
     * True when the list [folderId] is one of the user's own folders.
     */
    @JvmStatic
    fun isOwnList(folderId: Long): Boolean =
            UserDataManager.get().selfFolderManager.getFolder(folderId).map { true }.onErrorReturnItem(false).blockingGet()
}
