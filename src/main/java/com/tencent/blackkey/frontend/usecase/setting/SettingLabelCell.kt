/*
 * A list row view model pairing a fixed title with an observable text value for bound layouts.
 */
package com.tencent.blackkey.frontend.usecase.setting

import androidx.databinding.ObservableField

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

abstract class SettingLabelCell(val title: String) : IItemViewModel() {
    val text = ObservableField<String>()
}
