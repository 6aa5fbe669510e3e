package com.tencent.blackkey.frontend.usecases.input.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The one-line input placeholder under a page (input_placeholder): the [hint] it shows while
 * empty and the [text] typed into it (two-way bound).
 */
class InputPlaceholderViewModel : ViewModel() {
    @JvmField
    val hint = MutableLiveData<String>()

    @JvmField
    val text = MutableLiveData<String>()
}
