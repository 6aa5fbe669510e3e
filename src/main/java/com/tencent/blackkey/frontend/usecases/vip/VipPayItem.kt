package com.tencent.blackkey.frontend.usecases.vip

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The pay button of the VIP page with its message; a tap goes to the page as an operation.
 */
class VipPayItem(@JvmField val msg: String?) : IItemViewModel()
