/*
 * Fills each page of video results by calling the service's SearchVideos method, then turning
 * every folder row of the reply straight into a video cell.
 */
package com.tencent.blackkey.frontend.usecases.search.viewmodel

import android.app.Application
import com.tencent.blackkey.backend.frameworks.search.SearchSession
import com.tencent.blackkey.backend.usecases.search.SearchSubTypes
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel
import com.tencent.blackkey.frontend.usecases.search.SearchFor
import io.reactivex.Single

/**
 * The videos that the search finds (of the kind its sub type names: MV, live, fan-made).
 */
class VideoSearchViewModel(application: Application, session: SearchSession, subType: SearchSubTypes, searchFor: SearchFor) :
    SearchListViewModel(application, session, subType, searchFor) {

    /**
     * This is sent as the request's method name, and the subtype given to the model picks which
     * videos come back.
     */
    override val method: String get() = "SearchVideos"

    /**
     * No second lookup is needed because each folder already carries its id, picture, title and
     * description, so the rows are ready at once; a reply without folders gives no rows.
     */
    override fun rows(page: SearchListGson): Single<List<IItemViewModel>> =
        Single.just(page.folders.orEmpty().map { VideoCellViewModel(it.id, it.picture, it.title, it.desc) })
}
