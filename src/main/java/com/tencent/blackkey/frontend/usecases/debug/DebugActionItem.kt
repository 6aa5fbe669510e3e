package com.tencent.blackkey.frontend.usecases.debug

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * An action of the debug page, shown by its text; a tap goes to the page as an operation.
 */
class DebugActionItem(@JvmField val text: String?) : IItemViewModel()
