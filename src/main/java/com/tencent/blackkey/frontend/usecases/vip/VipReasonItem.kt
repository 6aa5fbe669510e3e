package com.tencent.blackkey.frontend.usecases.vip

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A reason to become a VIP, shown as a line of the VIP page.
 */
class VipReasonItem(@JvmField val reason: String?) : IItemViewModel()
