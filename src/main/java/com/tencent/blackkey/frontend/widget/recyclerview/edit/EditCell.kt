package com.tencent.blackkey.frontend.widget.recyclerview.edit

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The bar of a list in edit mode (common_list_edit_cell): its text on the first button; a tap on
 * either button goes to the list as an operation.
 */
open class EditCell(@JvmField val text: String) : IItemViewModel()
