/*
 * Contract for a description cell that brings its own item binding and resource id.
 */
package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.cell.ICellEntry
import me.tatarka.bindingcollectionadapter2.ItemBinding

interface IDescriptionCell : ICellEntry {
    val itemBinding: ItemBinding<IDescriptionCell>

    val resId: Int
}
