/*
 * Hides the soft keyboard once a RecyclerView has scrolled forward (positive dy) by more than a
 * fifth of the window's decor height within one drag. attach registers a listener that adds each
 * dy to scrolledY and resets it when scrolling settles or stops. dettach removes that listener and
 * needs attach to have run first, because the field is lateinit.
 */
package com.tencent.blackkey.frontend.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView

class HideKeyboardOnScroll(
    private val view: View
) {

    private val imm: InputMethodManager
    private var scrolledY = 0
    private val threshold: Int
    private lateinit var onScrollListener: RecyclerView.OnScrollListener

    init {
        // Computed once, at construction. For example, a 2000 px decor view gives 400, so hiding
        // starts after more than 400 px of scrolling.
        threshold = view.getActivity()!!.window.decorView.height / 5

        imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    fun attach() {
        if (view is RecyclerView) {
            onScrollListener = object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Restarts the sum from zero when a drag is released or scrolling stops, so
                    // the threshold applies to each drag and to each fling that follows it on its
                    // own.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        scrolledY = 0
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    scrolledY += dy
                    if (scrolledY > threshold) {
                        hideKeyboard()
                    } else if (scrolledY < -1 * threshold) {
                        showKeyboard()
                    }
                }
            }

            view.addOnScrollListener(onScrollListener)
        }
    }

    fun dettach() {
        if (view is RecyclerView) {
            view.removeOnScrollListener(onScrollListener)
        }
    }

    fun hideKeyboard() {
        this.imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // Intentionally does nothing: scrolling back up does not reopen the keyboard
    private fun showKeyboard() {

    }
}
