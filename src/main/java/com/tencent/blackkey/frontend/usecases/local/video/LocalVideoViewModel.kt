/*
 * Feeds the local videos page with the device's video files. cells() emits them once, so later
 * changes to the media store are not followed. load() in LocalMediaViewModel subscribes to it on
 * an io thread.
 */
package com.tencent.blackkey.frontend.usecases.local.video

import android.app.Application
import android.provider.MediaStore
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.local.cells.LocalVideoCellModel
import com.tencent.blackkey.frontend.usecases.local.viewmodel.LocalMediaViewModel
import io.reactivex.Observable

/**
 * The local videos page: the video files of the device's media store, newest first, each with
 * its file as the thumbnail source.
 */
class LocalVideoViewModel(application: Application) : LocalMediaViewModel(application) {

    init {
        // Zero songs and zero videos hide the downloading row, since update() shows it only for a
        // positive sum.
        downloadingItem.update(0, 0)
        load()
    }

    override fun cells(): Observable<List<IItemViewModel>> = Observable.fromCallable<List<IItemViewModel>> {
        val videos = ArrayList<IItemViewModel>()
        // If the query returns a null cursor, the list stays empty and load() shows the empty
        // state.
        getApplication<Application>().contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA),
            null, null, MediaStore.Video.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // The column indexes follow the projection order: 0 is the id, 1 the title and 2
                // the file path. The file path serves as the picture.
                videos.add(LocalVideoCellModel(cursor.getLong(0), cursor.getString(2), cursor.getString(1)))
            }
        }
        videos
    }
}
