/*
 * Turns a failed user data call into the message shown to the user. The message names the
 * operation by the relation type's name for the given context.
 */
package com.tencent.blackkey.backend.usecases.userdata

import android.content.Context
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.component.song.persistence.RelateType

/**
 * Turns a failed user data operation into the message shown to the user.
 */
object UserDataErrorHandler {

    @JvmStatic
    fun getErrorMessage(context: Context, error: Throwable, type: RelateType): String {
        // The when checks the cases in order and the first matching type wins. Any other error
        // gets the plain failure text.
        val name = type.getName(context)
        return when (error) {
            is FavorNotLoginException -> "请先登录"
            is NetworkException -> "网络异常，${name}失败"
            is FavorEmptyDataException -> "${name}：没有可操作的内容"
            is FavorOperationNotSupportException -> "${name}：不支持此操作"
            is ModifyFailException -> "${name}失败（${error.message}）"
            else -> "${name}失败"
        }
    }
}
