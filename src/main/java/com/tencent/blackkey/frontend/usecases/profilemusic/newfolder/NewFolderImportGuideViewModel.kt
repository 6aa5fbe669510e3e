package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.utils.ResourceUtils
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The guide at the top of the import page: how to bring a song list of another app over, as
 * steps that a tap on its title shows ([expanded]) or hides.
 */
class NewFolderImportGuideViewModel : IItemViewModel() {

    /** One step of the guide: its icon and what to do. */
    class ImportGuideStep(@JvmField val iconRes: Int, @JvmField val text: String?) : IItemViewModel()

    /** The steps, one row each. */
    class ImportGuideStepList : IListViewModel(0L, ObservableArrayList()) {
        override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
            OnItemBindClass<ICell>().map(ImportGuideStep::class.java, BR.item, R.layout.new_folder_import_guide_step)
        )
        override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
    }

    @JvmField
    val expanded = ObservableBoolean(false)

    @JvmField
    val stepList = ImportGuideStepList().apply {
        addAll(STEPS.map { ImportGuideStep(R.drawable.new_folder_import_guide_step, ResourceUtils.getText(it, null).toString()) })
    }

    override fun onOperation(view: View, operation: Int): Boolean {
        if (operation == 99) {
            expanded.set(!expanded.get())
            return true
        }
        return super.onOperation(view, operation)
    }

    companion object {
        private val STEPS = intArrayOf(
            R.string.new_folder_import_step_copy,
            R.string.new_folder_import_step_paste,
            R.string.new_folder_import_step_done
        )
    }
}
