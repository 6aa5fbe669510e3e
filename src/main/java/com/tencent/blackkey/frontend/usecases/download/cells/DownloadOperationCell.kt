/*
 * Turns a tap on a button of the downloading list's edit bar into one download manager call. The
 * bar hands over the checked rows, and the private listener keeps the rows that hold a download
 * task. It takes each task's model key and passes the whole key list to remove, start or pause,
 * according to the operation fixed when the cell was made.
 */
package com.tencent.blackkey.frontend.usecases.download.cells

import android.view.View
import androidx.annotation.DrawableRes
import com.tencent.blackkey.backend.frameworks.download.DownloadManager
import com.tencent.blackkey.backend.usecases.download.DownloadTaskOperation
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.OnOperateListener

/**
 * A button of the downloading list's edit bar: [operation] on the picked tasks of the download
 * manager (remove them with their partial files, start them, or pause them).
 */
class DownloadOperationCell(@DrawableRes drawable: Int, operation: DownloadTaskOperation.Operations) :
    BottomOperationCell(drawable, OperationListener(operation)) {

    private class OperationListener(private val operation: DownloadTaskOperation.Operations) : OnOperateListener {
        override fun onOperate(view: View, checked: List<IItemViewModel>) {
            // Checked rows that hold no task are dropped; if none are left, the manager still gets
            // an empty key list.
            val keys = checked.filterIsInstance<IDownloadTaskHolder>().map { it.task.model.key }
            val manager = BaseContext.of(view.context).getManager(DownloadManager::class.java)
            when (operation) {
                DownloadTaskOperation.Operations.Remove -> manager.remove(keys, true)
                DownloadTaskOperation.Operations.Start -> manager.start(keys)
                DownloadTaskOperation.Operations.Pause -> manager.pause(keys)
            }
        }
    }
}
