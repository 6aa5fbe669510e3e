/*
 * A linear list view model for a debug settings screen. It starts with an empty observable list.
 * Each switch, label or text cell in that list is bound to its own layout, and a decoration puts a
 * fixed gap below each row.
 */
package com.tencent.blackkey.frontend.usecase.setting.debug

import android.graphics.Rect
import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView

import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecase.setting.SettingLabelCell
import com.tencent.blackkey.frontend.usecase.setting.SettingSwitchCell
import com.tencent.blackkey.frontend.usecase.setting.SettingTextCell
import com.tencent.blackkey.frontend.utils.DisplayEnv

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class DebugRootCell : IListViewModel(0L, ObservableArrayList()) {
    /**
     * One decoration instance serves every row of the list.
     */
    override var decorations: List<RecyclerView.ItemDecoration>? = listOf(DebugDecoration())

    // 13 is the data-binding variable id the cell is bound to
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
            OnItemBindClass<ICell>()
                    .map(SettingSwitchCell::class.java, 13, R.layout.setting_switch_cell)
                    .map(SettingLabelCell::class.java, 13, R.layout.setting_label_cell)
                    .map(SettingTextCell::class.java, 13, R.layout.setting_text_cell)
    )
    /**
     * Rows stack in a single linear list.
     */
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    /**
     * Gives each row, the last one included, a gap only on its bottom edge; the left, top and
     * right offsets stay 0.
     */
    class DebugDecoration : RecyclerView.ItemDecoration() {
        // The pixel value is computed once per decoration and truncated toward zero, so 27.5 px
        // becomes 27.
        private val padding = DisplayEnv.dpToPx(10.0f).toInt()
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, padding)
        }
    }
}
