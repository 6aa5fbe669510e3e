package com.tencent.blackkey.frontend.frameworks.viewmodel

import androidx.databinding.BaseObservable

/**
 * The view model of a cell that only takes room in a list: the extra height cell binds its height
 * (pixels) as the cell's height.
 */
open class CellViewModel(@JvmField val height: Float) : BaseObservable()
