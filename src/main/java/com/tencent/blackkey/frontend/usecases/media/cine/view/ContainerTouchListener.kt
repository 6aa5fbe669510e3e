/*
 * Sends every touch on the video to each detector in turn and then, on the lift, seeks to the
 * place a sideways drag left in lastMove. The seek place is shared with GestureListener through a
 * Ref.IntRef, where -1 means no drag is pending.
 */
package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.tencent.blackkey.frontend.widget.ClickListenerWrapper
import com.tencent.blackkey.frontend.widget.DirectionalGestureDetector
import com.tencent.blackkey.frontend.widget.DistanceGestureDetector
import kotlin.jvm.internal.Ref

/**
 * The video's touches: each detector sees every event; when the finger lifts after a sideways
 * drag (GestureListener set [lastMove]), the player seeks there.
 */
class ContainerTouchListener(
    private val view: CineView,
    private val click: ClickListenerWrapper,
    private val distance: DistanceGestureDetector,
    private val direction: DirectionalGestureDetector,
    private val gesture: GestureDetector,
    private val lastMove: Ref.IntRef
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // All detectors run before the lift check, so the place GestureListener wrote during the
        // drag is already stored.
        direction.onTouchEvent(v, event)
        distance.onTouchEvent(v, event)
        gesture.onTouchEvent(event)
        click.onTouch(v, event)
        val action = event.actionMasked
        // For example, a drag that ends at 30000 ms seeks there and resets the place to -1, so a
        // later tap does not seek again.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && lastMove.element >= 0) {
            val vm = view.bind.viewModel!!
            vm.seeking.value = false
            vm.seekTo(lastMove.element)
            lastMove.element = -1
        }
        // Returning true keeps the whole gesture coming to this view.
        return true
    }
}
