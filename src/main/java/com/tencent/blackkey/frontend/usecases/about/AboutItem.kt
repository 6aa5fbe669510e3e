package com.tencent.blackkey.frontend.usecases.about

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * An entry of the about page with an arrow; a tap goes to the page as an operation.
 */
class AboutItem(id: Long, @JvmField val text: String?) : IItemViewModel(id)
