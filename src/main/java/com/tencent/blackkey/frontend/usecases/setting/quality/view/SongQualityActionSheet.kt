/*
 * Shows the song quality choices as an action sheet opened through a portal route. Each
 * QualityItem cell is drawn with the quality cell layout, and the item list comes from a
 * SongQualityViewModel scoped to the launching activity.
 */
package com.tencent.blackkey.frontend.usecases.setting.quality.view

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.usecases.setting.quality.model.QualityItem
import com.tencent.blackkey.frontend.usecases.setting.quality.model.SongQualityViewModel
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.portal.annotations.Destination

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

@Destination(url = "portal://blackkey/action/setting/quality", launcher = "actionsheet",
    description = "品质设置ActionSheet")
class SongQualityActionSheet(activity: Activity, bundle: Bundle) : ActionSheetCells() {

    // 25 is the data-binding variable id the cell layout binds to
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of<ICell>(
        OnItemBindClass<ICell>().map(QualityItem::class.java, 25, R.layout.setting_quality_actionsheet_cell))

    init {
        // The activity must be a FragmentActivity or this cast throws. Scoping the view model to
        // the activity means this sheet gets the same instance as any other code asking that
        // activity for it.
        val vm = ViewModelProviders.of(activity as FragmentActivity).get(
            SongQualityViewModel::class.java)
        setViewModel(vm.itemViewModel)
    }
}
