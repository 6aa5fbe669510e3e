/*
 * Loads a video list's detail once and builds its page from it. The header feeds the main cell and
 * the description panel, and the list holds a title row followed by one cell per video. id must be
 * a decimal number, because the constructor converts it with toLong and a non-numeric id throws
 * NumberFormatException there.
 */
package com.tencent.blackkey.frontend.usecases.detail.videolist

import android.app.Application
import androidx.databinding.ObservableField
import com.tencent.blackkey.backend.usecases.home.detail.videolist.FetchVideoListDetail
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.BaseDetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailMainCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailRootCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailTextDescViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoListHeaderViewModel
import io.reactivex.Single

/**
 * A video list's page (DetailActivity.TYPE_VIDEO_LIST, the list [id]): its title above its videos;
 * its description shows in the info panel.
 */
class VideoListViewModel(application: Application, id: String) :
        BaseDetailViewModel<Long>(application, id.toLong(), { DetailRootCell(id.toLong()) }) {

    // The single load starts at construction.
    init {
        load()
    }

    // This is the base's way to make a main cell from a bare title and picture. createLoader posts
    // its own cell from the fetched header.
    override fun createMainCell(title: String, picture: String): IMainCell = DetailMainCell(id, title, picture)

    // The request takes the id as the string it came in as; only the base gets the Long.
    override fun createLoader(): Single<List<IItemViewModel>> = context.useCaseHandler
            .execute(FetchVideoListDetail(), FetchVideoListDetail.Request(id))
            .map { response ->
                val detail = response.data.detail
                val header = detail.header
                // postValue lets the main cell and description be set from whatever thread the
                // response arrives on.
                mainCell.postValue(DetailMainCell(id, header.title, header.picture))
                // The description is wrapped in an observable field for the info panel's text
                // binding; no title is given.
                descriptionCell.postValue(DetailTextDescViewModel(null, ObservableField<CharSequence>(header.desc)))
                // The header row repeats the list's title above the videos, and the videos keep
                // the response's order.
                listOf<IItemViewModel>(VideoListHeaderViewModel(id, header.title)) +
                        detail.videos.map { VideoCellViewModel(it.id, it.picture, it.title, it.singerName) }
            }
}
