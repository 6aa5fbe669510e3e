/*
 * Chains two operations: second runs only when first is null or returns false.
 */
package com.tencent.blackkey.frontend.frameworks.viewmodel

import android.view.View
import com.tencent.blackkey.frontend.frameworks.cell.ICell

class WrappedRootOperation(
        private val first: Operation?,
        private val second: Operation?
) : Operation {
    override fun invoke(root: IListViewModel, view: View, operation: Int, item: ICell): Boolean {
        // If neither operation exists or handles it, the result is false.
        return first?.invoke(root, view, operation, item)?.takeIf { it } ?: second?.invoke(root, view, operation, item) ?: false
    }
}
