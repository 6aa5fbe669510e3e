/*
 * Makes each child of a ViewGroup fly in and fade in, then keep drifting around its laid-out spot.
 * A main-looper Handler drives one loop per child, using the child's index as the message id. The
 * end of each animation posts that child's next message. init must run before start, because it
 * captures the children and sizes the bounds and flag lists. Application lifecycle callbacks pause
 * and resume the loops with the container's activity, and the companion keeps the instance in a
 * view tag.
 */
package com.tencent.blackkey.frontend.widget.dynamics

import android.animation.Animator
import android.app.Activity
import android.app.Application
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import com.tencent.blackkey.R
import com.tencent.blackkey.common.utils.RandomUtils
import com.tencent.blackkey.common.utils.ViewUtils
import com.tencent.blackkey.frontend.utils.DisplayUtils
import java.lang.ref.WeakReference
import kotlin.math.min

class RandomLayout {
    private lateinit var container: ViewGroup
    private var frameWidth: Int = 0
    private var frameHeight: Int = 0
    private val sqrt2 = Math.sqrt(2.0).toFloat()

    /**
     * Drift speed in dp per second, used to turn drift distance into a duration.
     */
    private var velocity = 3.0f
    private val dpPixel = DisplayUtils.dpToPx(1f)
    /**
     * Largest random offset in pixels (15dp), giving a symmetric range from -randomMax to
     * randomMax.
     */
    private val randomMax = DisplayUtils.dpToPx(15f).toInt()
    private val randomMin = -randomMax

    /**
     * 每个索引的 View 是否已播放过入场动画
     */
    private val enterAnimationHasBeenPlayed = ArrayList<Boolean>()

    /**
     * A message whose what is a child index triggers either that child's first enter animation or
     * its next drift. Messages are ignored once started is false, so anything posted after pause
     * does nothing. A child with zero width has not been laid out yet, so it is retried every 200
     * ms.
     */
    private val handler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (!started) {
                return true
            }
            val child = views[msg.what]
            if (child.width == 0) {
                scheduleViewAnimation(msg.what, 200)
                return true
            }
            ensureOriginalBounds(msg.what, child)
            if (enterAnimationHasBeenPlayed[msg.what]) {
                randomChild(msg.what)
            } else {
                enterAnimationHasBeenPlayed[msg.what] = true
                startEnterAnimation(msg.what)
            }

            return true
        }
    })


    /**
     * views and originalBounds are parallel lists indexed by child position. A zero Rect marks
     * bounds not captured yet.
     */
    internal val views = ArrayList<View>()
    private val originalBounds = ArrayList<Rect>()
    internal var started = false

    fun init(parent: ViewGroup) {
        // Capturing only happens when no children are held or the lists disagree, so a repeated
        // init keeps the earlier children.
        if (views.size == 0 || originalBounds.size != views.size) {
            this.container = parent
            this.frameWidth = parent.width
            this.frameHeight = parent.height

            views.clear()
            for (i in 0 until parent.childCount) {
                views.add(parent.getChildAt(i))
            }

            originalBounds.clear()
            views.forEach {
                originalBounds.add(Rect(0, 0, 0, 0))
                enterAnimationHasBeenPlayed.add(false)
            }

            registerActivityListener()
        }
    }

    private var activityListener: ActivityListener? = null

    /**
     * Registers at most once. The listener holds this layout only weakly, so the application's
     * callback list does not keep it reachable.
     */
    private fun registerActivityListener() {
        if (activityListener != null) return
        val callback = ActivityListener(WeakReference(this))
        (container.context.applicationContext as Application).registerActivityLifecycleCallbacks(callback)
        activityListener = callback
    }

    /**
     * Alpha starts at zero because the enter animation is what raises it to 1.
     */
    fun start() {
        registerActivityListener()
        started = true
        views.forEachIndexed { index, view ->
            view.alpha = 0.0f
            scheduleViewAnimation(index, 0)
        }
    }

    /**
     * Matches only when the container's context is exactly the Activity being paused or resumed.
     */
    class ActivityListener(private val ref: WeakReference<RandomLayout>) : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity) {
            if (ref.get()?.container?.context == activity) {
                ref.get()?.pause()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (ref.get()?.container?.context == activity) {
                ref.get()?.resume()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
    }

    /**
     * A random 500–1200 ms delay per child staggers the restart instead of moving every child at
     * once.
     */
    fun resume() {
        started = true;
        views.indices.forEach { index ->
            scheduleViewAnimation(index, RandomUtils.randomInt(500, 1200).toLong())
        }
    }

    /**
     * Removing all messages clears every child's pending step at once. started=false makes
     * later-posted steps no-ops.
     */
    fun pause() {
        started = false
        handler.removeCallbacksAndMessages(null)
        views.forEach {
            it.animate().cancel()
        }
    }

    /**
     * Clearing the flags makes the next start replay the enter animation. Unregistering the
     * callbacks stops automatic resume.
     */
    fun stop() {
        (0 until enterAnimationHasBeenPlayed.size).forEach {
            enterAnimationHasBeenPlayed[it] = false
        }
        activityListener?.let {
            (container.context.applicationContext as Application).unregisterActivityLifecycleCallbacks(it)
        }
        activityListener = null
        pause()
    }

    /**
     * Records the laid-out position once, when the view's width first reads non-zero. Drift
     * targets are always measured from this Rect.
     */
    private fun ensureOriginalBounds(index: Int, it: View) {
        val original = originalBounds[index]
        if (original.width() == 0) {
            originalBounds[index] = Rect(
                it.left,
                it.top,
                it.left + it.width,
                it.top + it.height
            )
        }
    }

    /**
     * Shifts the view by the same amount in x and y, as far as the nearer right or bottom edge
     * allows times √2, then animates it back. Example: container 1000×800, child at (100,200)
     * sized 200×100 gives min(700,500)·1.414 ≈ 707 px. With 2 px per dp that is 353.5 dp at 180
     * dp/s, about 1964 ms. A child already touching an edge gives len ≤ 0 and falls back to 500
     * ms.
     */
    private fun startEnterAnimation(index: Int) {
        val it = views[index]
        ensureOriginalBounds(index, it)
        val originalMargin = originalBounds[index]
        // 从容器右下方可移动的距离处飞回原位
        val lenFloatX = container.width - (it.x + it.width)
        val lenFloatY = container.height - (it.y + it.height)
        val len = min(lenFloatX, lenFloatY) * sqrt2
        it.x = it.x + len
        it.y = it.y + len
        val timer = len / dpPixel / 180f * 1000f
        val oneTimer = if (timer <= 0) 500f else timer

        it.animate()
            .setInterpolator(OvershootInterpolator())
            .x(originalMargin.left.toFloat())
            .y(originalMargin.top.toFloat())
            .alpha(1f)
            .setUpdateListener { _ ->
                listener?.onLayoutChange(it, it.x, it.y)
            }
            .setDuration(oneTimer.toLong()).setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Drifting continues only while the flag is still set; stop clears it.
                override fun onAnimationEnd(animation: Animator) {
                    if (enterAnimationHasBeenPlayed[index]) {
                        scheduleViewAnimation(index, 0)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            .start()
    }

    /**
     * One random offset is used for both axes, so each drift runs along a diagonal within
     * ±randomMax of the original corner. len approximates that diagonal from the x distance.
     * Example: dx=20 px at 2 px/dp gives 28.3 px, then 14.1 dp ÷ 3 dp/s ≈ 4714 ms.
     */
    private fun randomChild(index: Int) {
        val view = views[index]
        val originalMargin = originalBounds[index]
        val one = RandomUtils.randomInt(randomMin, randomMax)
        val toX = (one + originalMargin.left).toFloat()
        val toY = (one + originalMargin.top).toFloat()
        val len = Math.abs(1.414f * (toX - view.x) )
        val oneTimer = len / dpPixel / velocity * 1000

        view.animate().x(toX).y(toY).alpha(1f).setUpdateListener { _ ->
            listener?.onLayoutChange(view, view.x, view.y)
        }.setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Waits 200 ms before picking the next random target.
            override fun onAnimationEnd(animation: Animator) {
                scheduleViewAnimation(index, 200)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        }).setDuration(oneTimer.toLong()).start()
    }

    internal fun scheduleViewAnimation(index: Int, delay: Long) {
        // Dropping earlier messages for this index keeps at most one pending step per child.
        handler.removeMessages(index)
        if (delay == 0L) {
            handler.sendEmptyMessage(index)
        } else {
            handler.sendEmptyMessageDelayed(index, delay)
        }
    }

    interface Listener {
        fun onLayoutChange(view: View, x: Float, y: Float)
    }

    var listener: Listener? = null

    companion object {
        /**
         * View-tag id under which the instance is stored on its container.
         */
        private var key = R.id.randomLayoutInject

        fun setRandomChildren(view: ViewGroup, value: Boolean) {
            // true reuses the tagged instance or creates one, then initializes and starts it.
            // false stops it and clears the tag.
            if (value) {
                // 注入进去
                val random = (ViewUtils.getOrPutTag(view, key) { RandomLayout() } as RandomLayout)
                random.init(view)
                random.start()
            } else {
                (view.getTag(key) as? RandomLayout)?.stop()
                view.setTag(key, null)
            }
        }

        fun getRandomLayout(view: ViewGroup): RandomLayout? {
            return (view.getTag(key) as? RandomLayout)
        }
    }
}
