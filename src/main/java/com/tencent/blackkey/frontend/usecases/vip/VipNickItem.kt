package com.tencent.blackkey.frontend.usecases.vip

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The user's nick on the VIP page.
 */
class VipNickItem(@JvmField val nick: String?) : IItemViewModel()
