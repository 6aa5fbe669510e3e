/*
 * Finds the AppCompatActivity behind a view or a context by peeling off ContextWrapper layers, and
 * for a view it climbs to parent views when the view's own context yields none.
 */
package com.tencent.blackkey.frontend.utils

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity

object ActivityFinder {

    @JvmStatic
    fun findActivity(view: View): AppCompatActivity? {
        val activity = findActivity(view.context)
        return if (activity != null) {
            activity
        } else (view.parent as? View)?.let {
            findActivity(it)
        }
    }

    @JvmStatic
    fun findActivity(context: Context): AppCompatActivity? {
        var it: Context? = context
        while (it is ContextWrapper) {
            if (it is AppCompatActivity) {
                return it
            }
            // Stepping to baseContext unwraps one layer per pass, and a context that is not a
            // ContextWrapper ends the search with null.
            it = it.baseContext
        }
        return null
    }
}
