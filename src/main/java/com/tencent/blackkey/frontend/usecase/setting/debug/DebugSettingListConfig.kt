/*
 * Describes how the debug settings list is shown. It is an ItemList over an observable list with a
 * vertical linear layout and a single bottom-spacing decoration. Its binding picks the cell layout
 * from the class of each item. It holds no setting logic of its own.
 */
package com.tencent.blackkey.frontend.usecase.setting.debug

import android.graphics.Rect
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.usecase.cell.SettingActionCell
import com.tencent.blackkey.frontend.usecase.cell.SettingItem
import com.tencent.blackkey.frontend.usecase.cell.SettingSwitchCell
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.item.ViewItem
import com.tencent.blackkey.adapter.ItemList
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class DebugSettingListConfig : ItemList(
    0L,
    ObservableArrayList()
) {

    /**
     * Built once, so every call to getItemDecorations returns the same decoration instance.
     */
    private var spacingDecorations = listOf<RecyclerView.ItemDecoration>(SpacingItemDecoration())

    override fun getItemDecorations(): List<RecyclerView.ItemDecoration> {
        return spacingDecorations
    }

    // 13: data-binding variable id of the bound item
    private val itemBinding: ItemBinding<ViewItem> = ItemBinding.of(
        OnItemBindClass<ViewItem>()
            .map(SettingSwitchCell::class.java, 13, R.layout.setting_switch_cell)
            .map(SettingItem::class.java, 13, R.layout.setting_label_cell)
            .map(SettingActionCell::class.java, 13, R.layout.setting_text_cell)
    )

    override fun getFastAdapter(): ItemBinding<ViewItem> = itemBinding

    private val layoutManager = LayoutManagers.linear()

    override fun getAdapterExtension(): LayoutManagers.LayoutManagerFactory {
        return this.layoutManager
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {

        /**
         * Ten dp are converted to pixels and truncated by toInt(), once per decoration.
         */
        private val spacing = DisplayUtils.dpToPx(10.0F).toInt()

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the bottom offset is set, so every item, the last one included, gets the gap
            // below it and none above or at the sides.
            outRect.set(0, 0, 0, spacing)
        }
    }
}
