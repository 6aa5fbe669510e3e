/*
 * Scrolls the active fragment of a BaseActivity back to its top, using the view the fragment
 * exposes through ScrollingViewProvider, and reports whether a scroll was issued.
 */
package com.tencent.blackkey.frontend.frameworks.listview

import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseActivity

object ScrollViewNavigator {
    interface ScrollingViewProvider {
        val scrollingView: View?
    }

    @JvmStatic
    fun scrollToTop(activity: BaseActivity): Boolean {
        val root = activity.provider.getActiveFragment()
        // A fragment that is null or does not implement the interface, or a null scrollingView,
        // yields false.
        val scrollingViewProvider = root as? ScrollingViewProvider
        if (scrollingViewProvider != null) {
            val scrollingView = scrollingViewProvider.scrollingView
            if (scrollingView != null) {
                // Known scrolling types animate to the top, RecyclerView by adapter position 0
                // rather than pixels; any other View jumps there at once.
                when (scrollingView) {
                    is RecyclerView -> {
                        scrollingView.smoothScrollToPosition(0)
                    }
                    is NestedScrollView -> {
                        scrollingView.smoothScrollTo(0, 0)
                    }
                    is ScrollView -> {
                        scrollingView.smoothScrollTo(0, 0)
                    }
                    else -> {
                        scrollingView.scrollTo(0, 0)
                    }
                }
                return true
            }
        }
        return false
    }
}
