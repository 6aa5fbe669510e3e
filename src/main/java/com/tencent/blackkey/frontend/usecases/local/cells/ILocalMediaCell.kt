/*
 * Marks a local-media list cell that must support restore().
 */
package com.tencent.blackkey.frontend.usecases.local.cells

import com.tencent.blackkey.frontend.frameworks.cell.ICell

interface ILocalMediaCell : ICell {
    fun restore()
}
