package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The title of a section of a detail description.
 */
class DetailDescTitleItemViewModel(@JvmField val title: String?) : IItemViewModel()
