package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A note shown in a rounded box inside a detail list.
 */
class AnnotationItem(@JvmField val content: String?) : IItemViewModel()
