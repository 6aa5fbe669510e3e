/*
 * Declares a status with a priority that shows itself as a dialog emitting serializable values,
 * plus an action handler.
 */
package com.tencent.blackkey.frontend.usecases.dialog.status

import android.content.Context
import com.tencent.blackkey.noti.INotiStatus
import io.reactivex.Observable
import java.io.Serializable

interface IDialogStatus<T : Serializable> : INotiStatus<T> {

    val priority: Int

    fun showDialog(context: Context) : Observable<T>

    val onAction: (T) -> Boolean

}
