/*
 * Builds the MV quality panel's list. update turns a UriList into one cell per distinct quality,
 * ordered by switch mask position, and replaces the list's cells with them.
 */
package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.streaming.video.UriList
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers

/** The qualities the playing MV has urls for (the quality panel); the one asked for is checked. */
class QualityItems : IListViewModel(0) {

    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(BR.item, R.layout.cine_fragment_item_quality)

    fun update(uriList: UriList) {
        // Several urls of the same quality collapse into one cell. For example, three urls at two
        // qualities give two cells.
        val qualities = uriList.uriList.map(QualityExtractor).distinct().sortedBy { it.switchMaskPosition }
        val asked = CineVideoSchema.quality
        // Only a quality whose value equals CineVideoSchema.quality is checked. If none matches,
        // no cell is checked.
        replace(qualities.map { CineQualityItemViewModel(it, it.value == asked) })
    }
}
