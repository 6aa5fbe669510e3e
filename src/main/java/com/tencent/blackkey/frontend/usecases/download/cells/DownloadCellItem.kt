package com.tencent.blackkey.frontend.usecases.download.cells

import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A row of the downloading list (downloading_content_list_cell_music): one task of the download
 * manager, its state and bytes shown as they change; a tap goes to the list as an operation.
 */
class DownloadCellItem(private val task: DownloadTask) : IItemViewModel(task.id), IDownloadTaskHolder {
    init {
        // picked in edit mode
        selectable = true
    }

    override fun getTask(): DownloadTask = task
}
