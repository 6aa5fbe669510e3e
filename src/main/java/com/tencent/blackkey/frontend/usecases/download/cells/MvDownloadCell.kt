package com.tencent.blackkey.frontend.usecases.download.cells

import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A video row of the downloading list (downloading_content_list_cell_video): one task of the
 * download manager and the video's [vid] (its cover); a tap goes to the list as an operation. This
 * version downloads songs only (no video download model is built), so its list makes none.
 */
class MvDownloadCell(private val task: DownloadTask, @JvmField val vid: String) : IItemViewModel(task.id), IDownloadTaskHolder {
    init {
        // picked in edit mode
        selectable = true
    }

    override fun getTask(): DownloadTask = task
}
