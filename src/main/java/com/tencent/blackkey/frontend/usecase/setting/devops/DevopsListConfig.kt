/*
 * List configuration for the devops screen. It binds each DevopsItem row to the devops_item
 * layout, lays rows out with a linear layout manager and leaves a fixed gap below every row.
 */
package com.tencent.blackkey.frontend.usecase.setting.devops

import android.graphics.Rect
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.item.ViewItem
import com.tencent.blackkey.adapter.ItemList
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class DevopsListConfig : ItemList(0L, ObservableArrayList()) {

    private var spacingDecorations = listOf(SpaceItemDecoration())
    private val itemBinding: ItemBinding<ViewItem> =
        ItemBinding.of(
            OnItemBindClass<ViewItem>().map(DevopsItem::class.java, 13, R.layout.devops_item)
        )
    private val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    override fun getItemDecorations(): List<RecyclerView.ItemDecoration> {
        return spacingDecorations
    }

    override fun getFastAdapter(): ItemBinding<ViewItem> {
        return itemBinding
    }

    override fun getAdapterExtension(): LayoutManagers.LayoutManagerFactory {
        return layoutManager
    }

    class SpaceItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * 10dp is converted to pixels once, when the decoration is created.
         */
        private val spacing = DisplayUtils.dpToPx(10F).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the bottom offset is set, so every row, the last one included, gets the gap
            // below it.
            outRect.set(0, 0, 0, spacing)
        }
    }
}
