package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.view.GestureDetector
import android.view.MotionEvent
import com.tencent.blackkey.frontend.widget.DirectionalGestureDetector
import com.tencent.blackkey.frontend.widget.DistanceGestureDetector
import kotlin.jvm.internal.Ref

/**
 * A sideways drag over the video moves the seek place: the whole width is the whole video.
 * [lastMove] keeps the place for ContainerTouchListener, which seeks there when the finger lifts;
 * a double tap plays or pauses.
 */
class GestureListener(
    private val view: CineView,
    private val direction: DirectionalGestureDetector,
    private val distance: DistanceGestureDetector,
    private val lastMove: Ref.IntRef
) : GestureDetector.SimpleOnGestureListener() {

    private var startPosition = 0

    override fun onDown(e: MotionEvent): Boolean {
        startPosition = view.bind.viewModel!!.position.value ?: 0
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (direction.direction != DirectionalGestureDetector.HORIZONTAL) return false
        val vm = view.bind.viewModel!!
        val duration = vm.duration.value ?: 0
        val width = view.bind.container.width
        if (duration <= 0 || width <= 0) return false
        val target = (startPosition + distance.distanceX() / width * duration).toInt().coerceIn(0, duration)
        lastMove.element = target
        vm.seeking.value = true
        vm.idlePosition.value = target
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        view.bind.viewModel!!.togglePlayPause()
        return true
    }
}
