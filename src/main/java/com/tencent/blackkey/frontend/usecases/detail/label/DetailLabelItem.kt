package com.tencent.blackkey.frontend.usecases.detail.label

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a record label's page: its picture and name.
 */
class DetailLabelItem(id: Long, val picture: String?, @JvmField val title: String?) : IItemViewModel(id)
