/*
 * Defines the cover list container, which starts empty. It lays items out with a scaling layout
 * manager that also fades each item's date frame by its scroll offset, and it binds each
 * MooCoverItemCell to the cover item layout.
 */
package com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel

import android.view.View
import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.usecase.moocover.ScaleLayoutManager
import com.tencent.blackkey.adapter.ItemList
import com.tencent.blackkey.item.ViewItem
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import kotlin.math.abs

class MooCoverListRootCell : ItemList(0L, ObservableArrayList()) {

    override fun getAdapterExtension() = LayoutManagers.LayoutManagerFactory { parent ->
        object : ScaleLayoutManager(parent.context, 0, 0) {
            override fun setItemViewProperty(child: View?, offset: Float) {
                super.setItemViewProperty(child, offset)
                // alpha
                val dateFrame = child!!.findViewById<View>(R.id.moo_cover_date)!!
                // Alpha falls linearly with distance from the centre: offset 0 gives 1, half an
                // interval gives 0.5, and a full interval gives 0.
                dateFrame.alpha = 1.0f - abs(offset) / interval
            }
        }.apply {
            setMinScale(0.8f)
            setMaxVisibleItemCount(3)
        }
    }

    override fun getFastAdapter(): ItemBinding<ViewItem> = ItemBinding.of(
        OnItemBindClass<ViewItem>()
            .map(MooCoverItemCell::class.java, 13, R.layout.moo_cover_cover_item_cell)
    )
}
