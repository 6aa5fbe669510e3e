package com.tencent.blackkey.frontend.usecases.home.common

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The banner of the home page (home_content_list_cell_banner_container): its pages, one banner
 * each, and the page it shows ([position]), which the pager and the banner's turning keep in step.
 */
class BannerContainerItem(id: Long, banners: List<IItemViewModel>) : IListViewModel(id, ObservableArrayList()) {

    @JvmField
    val position = ObservableInt(0)

    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
            OnItemBindClass<ICell>()
                    .map(BannerAlbumItem::class.java, BR.item, R.layout.home_content_list_cell_banner_album)
                    .map(DiscoveryBannerCellGeneric::class.java, BR.item, R.layout.home_content_list_cell_banner_generic)
                    .map(DiscoveryBannerCellVideo::class.java, BR.item, R.layout.home_content_list_cell_banner_video)
                    .map(HomeVideoStoryItem::class.java, BR.item, R.layout.home_content_list_cell_banner_video_story)
    )

    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear(LinearLayoutManager.HORIZONTAL, false)

    init {
        addAll(banners)
    }

    /** Shows the next page, after the last the first again. */
    fun turn() {
        if (size > 1) {
            position.set((position.get() + 1) % size)
        }
    }
}
