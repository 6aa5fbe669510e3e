/*
 * Declares a single call that renders a cover bitmap from image files, month, avatar and nickname,
 * and pairs it with a Boolean.
 */
package com.tencent.blackkey.frontend.usecase.moocover

import android.content.Context
import android.graphics.Bitmap

import java.io.File

import kotlin.Pair

interface IMooCoverCreator {
    fun createBitmap(
        width: Int,
        imgList: List<File>,
        context: Context,
        month: String,
        avatar: File,
        nickname: String,
        config: Bitmap.Config
    ): Pair<Bitmap, Boolean>
}
