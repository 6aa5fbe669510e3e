/*
 * Lists the play list history's entries of content type 11004 as rows of a recent-play tab, newest
 * play first.
 */
package com.tencent.blackkey.frontend.usecases.playhistory.viewmodel

import android.app.Application
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import io.reactivex.Single

/**
 * The albums the user played from, newest first.
 */
class AlbumViewModel(application: Application) : RecentBaseViewModel(application) {
    /**
     * A new reader is made on each fetch, so each load or retry reads the history store again.
     */
    override fun fetch(): Single<List<IItemViewModel>> = PlayListHistoryReader(context, 11004).read()
}
