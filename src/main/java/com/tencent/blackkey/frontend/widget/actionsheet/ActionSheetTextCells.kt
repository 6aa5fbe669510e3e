package com.tencent.blackkey.frontend.widget.actionsheet

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/** An action sheet entry of text alone; a tap goes to the sheet. */
open class TextOnlyCell(@JvmField val text: String) : IItemViewModel()

/** The title row at the top of an action sheet. */
open class HeaderItem(@JvmField val title: String) : IItemViewModel()

/** A row of debug text in an action sheet. */
open class ActionsheetDebugItem(@JvmField val msg: String) : IItemViewModel()

/** The three gender choices; a tap on one goes to the sheet with the tapped view. */
open class GenderItem : IItemViewModel()
