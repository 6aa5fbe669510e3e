/*
 * Marks an ICell as findable in a list by its Long id.
 */
package com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell

import com.tencent.blackkey.frontend.frameworks.cell.ICell

interface IIdLocatable : ICell {
    /**
     * 可以滚动列表到 id 对应的项
     */
    val locateId: Long
}
