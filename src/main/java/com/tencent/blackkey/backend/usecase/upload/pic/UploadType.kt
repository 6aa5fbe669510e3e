/*
 * Lists the picture upload kinds, each paired with a fixed string value.
 */
package com.tencent.blackkey.backend.usecase.upload.pic

enum class UploadType(val value: String) {
    UserAvatar("BlackKey_UserAvatar"),
    FolderPic("BlackKey_FolderPic")
}
