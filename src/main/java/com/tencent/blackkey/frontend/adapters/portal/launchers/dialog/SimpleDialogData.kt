package com.tencent.blackkey.frontend.adapters.portal.launchers.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The text that the simple dialog shows; its binding reads [text].
 */
class SimpleDialogData(@JvmField val text: String) : ViewModel() {

    class Factory(private val text: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(SimpleDialogData(text))!!
    }
}
