/*
 * Flattens fragment and view hierarchies into lists of the entries a filter accepts. Both walks go
 * breadth first, taking the next entry from the front of a queue.
 */
package com.tencent.blackkey.frontend.utils

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

fun findFragment(fm: FragmentManager, filter: (Fragment) -> Boolean): List<Fragment> {
    val result = mutableListOf<Fragment>()
    val expanding = mutableListOf<Fragment>().apply {
        addAll(fm.fragments)
    }

    while (expanding.isNotEmpty()) {
        val current = expanding.removeAt(0)
        if (filter(current)) {
            result.add(current)
        }

        // A fragment whose child manager can't be obtained throws here and counts as having no
        // children, so the walk goes on.
        val children = try {
            current.childFragmentManager.fragments
        } catch (e: Exception) {
            emptyList<Fragment>()
        }

        if (children.isNotEmpty()) {
            expanding.addAll(children)
        }
    }

    return result
}

fun findFragmentInBackStack(fm: FragmentManager, filter: (Fragment) -> Boolean): List<Fragment> {
    return mutableListOf<Fragment>().apply {
        repeat(fm.backStackEntryCount) {
            val entry = fm.getBackStackEntryAt(it)
            // Only entries whose name matches a fragment's tag are found; the other entries add
            // nothing.
            fm.findFragmentByTag(entry.name)?.apply {
                if (filter(this)) add(this)
            }
        }
    }
}

fun getAllChildrenBFS(v: View, limit: Int = 0, filter: (View) -> Boolean): List<View> {
    val result = mutableListOf<View>()
    val toVisit = mutableListOf<View>().also {
        it.add(v)
    }

    while (toVisit.isNotEmpty()) {
        val cur = toVisit.removeAt(0)
        if (filter(cur)) {
            result.add(cur)

            // A limit of 0 means no cap; otherwise the walk stops once that many views have
            // matched.
            if (limit != 0 && result.size >= limit) {
                break
            }
        }

        // A view that fails the filter is still expanded, so its matching descendants are found.
        if (cur !is ViewGroup)
            continue

        repeat(cur.childCount) {
            toVisit.add(cur.getChildAt(it))
        }
    }

    return result
}
