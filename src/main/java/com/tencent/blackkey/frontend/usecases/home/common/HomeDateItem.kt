package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The date heading of a day in the home list (milliseconds since the epoch).
 */
class HomeDateItem(@JvmField val date: Long) : IItemViewModel()
