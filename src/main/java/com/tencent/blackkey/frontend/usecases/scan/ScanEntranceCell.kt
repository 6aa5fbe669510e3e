package com.tencent.blackkey.frontend.usecases.scan

import androidx.databinding.ObservableField

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A row of the custom-scan list: the name it shows and whether it is picked for the scan.
 */
class ScanEntranceCell(@JvmField val name: String) : IItemViewModel() {
    @JvmField
    val checked = ObservableField<Boolean>(false)
}
