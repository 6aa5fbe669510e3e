package com.tencent.blackkey.frontend.usecases.detail.mootrack

import android.app.Application
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.BaseDetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel2
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailRootCell
import io.reactivex.Single

/**
 * A track page (DetailActivity.TYPE_MOO_TRACK). Nothing in this version says what the page loads,
 * so it shows only the header made from the title and picture that the activity hands it, over an
 * empty list; no server call is made.
 */
class MooTrackViewModel(application: Application) : BaseDetailViewModel<Long>(application, 0L, { DetailRootCell() }) {

    init {
        load()
    }

    override fun createMainCell(title: String, picture: String): IMainCell = DetailHeaderViewModel2(id, picture, null, title)

    override fun createLoader(): Single<List<IItemViewModel>> = Single.just(emptyList())
}
