/*
 * Scrolls the most recently added fragment of the main activity back to its top. It acts only when
 * that fragment implements ScrollingViewProvider and supplies a view, and returns false otherwise.
 * It returns true once a scroll has been started.
 */
package com.tencent.blackkey.frontend.usecase.moocover

import android.view.View
import android.widget.ScrollView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.tencent.blackkey.frontend.usecase.main.MainActivity

object ScrollViewNavigator {
    interface ScrollingViewProvider {
        fun getScrollingView(): View?
    }

    fun scrollToTop(activity: MainActivity): Boolean {
        val fragmentManager = activity.supportFragmentManager
        val fragments = fragmentManager.fragments
        // last() throws when the activity holds no fragments.
        val baseFragment = fragments.last()
        if (baseFragment !is ScrollViewNavigator.ScrollingViewProvider) {
            return false
        }

        val scrollView = baseFragment.getScrollingView()?: return false
        // RecyclerView scrolls by adapter position; any other view type jumps without animation.
        when (scrollView) {
            is RecyclerView -> {
                scrollView.smoothScrollToPosition(0)
            }
            is NestedScrollView -> {
                scrollView.smoothScrollTo(0, 0)
            }
            is ScrollView -> {
                scrollView.smoothScrollTo(0, 0)
            }
            else -> {
                scrollView.scrollTo(0, 0)
            }
        }
        return true
    }
}
