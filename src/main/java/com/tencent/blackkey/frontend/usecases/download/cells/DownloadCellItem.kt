package com.tencent.blackkey.frontend.usecases.download.cells

import com.tencent.blackkey.backend.frameworks.download.DownloadTask
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.component.song.SongHandle

/**
 * A row of the downloading list (downloading_content_list_cell_music): one task of the download
 * manager, its state and bytes shown as they change, under the title of its [song]; a tap goes to the
 * list as an operation.
 */
class DownloadCellItem(private val task: DownloadTask, val song: SongHandle? = null) : IItemViewModel(task.id), IDownloadTaskHolder {
    init {
        // picked in edit mode
        selectable = true
    }

    override fun getTask(): DownloadTask = task
}
