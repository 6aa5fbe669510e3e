package com.tencent.blackkey.frontend.usecase.cell

import com.tencent.blackkey.adapter.SelectableItem

/**
 * A settings row that only shows a label (the setting list's label layout).
 */
open class SettingItem : SelectableItem()
