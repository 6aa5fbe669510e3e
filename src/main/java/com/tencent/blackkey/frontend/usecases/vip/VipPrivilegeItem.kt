package com.tencent.blackkey.frontend.usecases.vip

import androidx.annotation.DrawableRes
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A privilege of the VIP: its icon and message.
 */
class VipPrivilegeItem(@JvmField @DrawableRes val iconRes: Int, @JvmField val msg: String?) : IItemViewModel()
