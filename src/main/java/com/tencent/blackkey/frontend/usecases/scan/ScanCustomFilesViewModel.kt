package com.tencent.blackkey.frontend.usecases.scan

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.local.resource.LocalResourceManager
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import java.io.File

/**
 * The folder picker of a custom scan: a row ([ScanEntranceCell]) for each folder under the scan
 * roots. [checked] tells whether any row is picked and [name] says what the scan button does; the
 * button (operation 99) hands the picked folders to [scanSource]. [select] is the "all picked"
 * state of the select-all toggle; [dataChanged] fires when the picks change.
 */
class ScanCustomFilesViewModel(private val scanSource: MutableLiveData<List<String>>) : IListViewModel(0) {

    @JvmField
    val name = ObservableField<String>("")

    @JvmField
    val checked = ObservableField<Boolean>(false)

    @JvmField
    val select = ObservableField<Boolean>(false)

    private val _dataChanged = MutableLiveData<Any?>()
    val dataChanged: LiveData<Any?> get() = _dataChanged

    private val pickChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = refresh()
    }

    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>().map(ScanEntranceCell::class.java, 25, R.layout.scan_custom_files_cell)
    )

    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    init {
        LocalResourceManager.localDirPaths.asSequence()
            .flatMap { (File(it).listFiles() ?: emptyArray()).asSequence() }
            .filter { it.isDirectory && !it.isHidden }
            .sortedBy { it.name.lowercase() }
            .forEach { folder ->
                add(ScanEntranceCell(folder.absolutePath).apply { checked.addOnPropertyChangedCallback(pickChanged) })
            }
        refresh()
    }

    private fun picked(): List<String> =
        items.filterIsInstance<ScanEntranceCell>().filter { it.checked.get() == true }.map { it.name }

    private fun refresh() {
        val count = picked().size
        checked.set(count > 0)
        name.set(if (count > 0) "扫描($count)" else "扫描")
        _dataChanged.value = count
    }

    override fun onOperation(view: View, operation: Int): Boolean {
        if (operation == 99) {
            scanSource.value = picked()
            return true
        }
        return super.onOperation(view, operation)
    }
}
