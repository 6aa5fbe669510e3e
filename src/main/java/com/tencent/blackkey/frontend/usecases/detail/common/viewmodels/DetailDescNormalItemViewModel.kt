package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A paragraph of a detail description.
 */
class DetailDescNormalItemViewModel(@JvmField val text: String?) : IItemViewModel()
