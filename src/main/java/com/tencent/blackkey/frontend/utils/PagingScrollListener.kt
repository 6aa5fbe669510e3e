package com.tencent.blackkey.frontend.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tencent.blackkey.frontend.frameworks.viewmodel.IPaging

/**
 * Asks [paging] for its next page when a scroll towards the end of the list brings one of its
 * last [threshold] + 1 items into view.
 */
class PagingScrollListener @JvmOverloads constructor(
    private val paging: IPaging,
    private val threshold: Int = 0
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dx == 0 && dy == 0) return
        val manager = recyclerView.layoutManager ?: return
        val lastVisible = when (manager) {
            is LinearLayoutManager -> manager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> manager.findLastVisibleItemPositions(null).maxOrNull() ?: return
            else -> return
        }
        if (lastVisible != RecyclerView.NO_POSITION && lastVisible >= manager.itemCount - 1 - threshold) {
            paging.loadMore()
        }
    }
}
