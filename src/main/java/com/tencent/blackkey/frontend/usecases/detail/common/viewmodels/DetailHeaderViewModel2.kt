package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The picture header of a tag's detail page, with a line under it.
 */
class DetailHeaderViewModel2(id: Long, val picture: String?, @JvmField val subtitle: String?) : IItemViewModel(id)
