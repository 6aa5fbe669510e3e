package com.tencent.blackkey.frontend.widget.bottomsheet

import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.blackkey.R

/**
 * The sheet that slides up over the now-playing page and shows the fragments the page pushes
 * (NewJukeboxActivity.pushBottomSheetFragment) in bottom_sheet_fragment_container, the sheet of the
 * page's bottom stub. It starts hidden, tells the page the state the page is in under it
 * (fragmentCallback), moves the page's view with it (the callback's transition) and runs the action
 * left pending on it once it is hidden.
 */
class BottomSheetView(val context: Context, root: View, val fragmentManager: FragmentManager) {

    /** How the page under the sheet follows it while it slides. */
    sealed class Transition {
        /** The page stays as it is. */
        object NONE : Transition()

        /** The album look: its appbar snapshot stands in while the sheet is up; the page stays. */
        object Album : Transition()

        /**
         * The view [view] gives fades out as the sheet rises; with [requireCheck] only while that
         * view is still attached.
         */
        class ViewTransition(val view: () -> View, val requireCheck: Boolean) : Transition()

        fun onSlide(offset: Float) {
            if (this !is ViewTransition) return
            val page = view()
            if (requireCheck && !page.isAttachedToWindow) return
            page.alpha = 1f - offset.coerceIn(0f, 1f)
        }
    }

    /**
     * The page's state under the sheet: shown whole (EXPANDED, the sheet hidden), at its base (the
     * sheet collapsed), covered (HIDDEN, the sheet expanded), or on the way (the sheet sliding up:
     * HIDDING, down: EXPANDING).
     */
    enum class PlayerExpandState {
        BASE, BASE_TRANSITION, EXPANDED, EXPANDED_TRANSITION, EXPANDING, FOLDING, HIDDEN, HIDDING
    }

    /** The page's side: the transition it wants and the states the sheet reaches. */
    interface FragmentCallback {
        val transition: Transition
        fun onStateChanged(state: PlayerExpandState)
    }

    private val sheet: View = requireNotNull(root.findViewById<View>(R.id.bottom_sheet_fragment_container)) {
        "the page's bottom stub is not inflated"
    }

    val mBottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior<View>().also {
        (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior = it
        it.isHideable = true
        it.skipCollapsed = true
        it.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /** Runs once, the next time the sheet is hidden. */
    var pendingAction: (() -> Unit)? = null

    var fragmentCallback: FragmentCallback? = null

    /** Whether the sheet showed a fragment before the one pushed last. */
    var hasPreviousFragment = false

    private var lastOffset = -1f

    private var lastState: PlayerExpandState = PlayerExpandState.EXPANDED

    init {
        mBottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> report(PlayerExpandState.HIDDEN)
                    BottomSheetBehavior.STATE_COLLAPSED -> report(PlayerExpandState.BASE)
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        report(PlayerExpandState.EXPANDED)
                        val action = pendingAction
                        pendingAction = null
                        action?.invoke()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The offset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded).
                val state = if (slideOffset > lastOffset) PlayerExpandState.HIDDING else PlayerExpandState.EXPANDING
                lastOffset = slideOffset
                if (state != lastState) report(state)
                fragmentCallback?.transition?.onSlide(slideOffset)
            }
        })
    }

    private fun report(state: PlayerExpandState) {
        lastState = state
        if (state == PlayerExpandState.EXPANDED) lastOffset = -1f
        fragmentCallback?.onStateChanged(state)
    }

    /** Slides the sheet up over the page. */
    fun open() {
        sheet.visibility = View.VISIBLE
        mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
