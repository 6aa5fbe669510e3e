/*
 * Keeps the app's light or dark theme choice in shared preferences, applies it to each activity
 * created while the lifecycle listener is registered, and masks the switch when the choice
 * changes. Setting theme stores the choice and calls setupTheme, which snapshots the current
 * activity's content into bitmap, raises themeChangeUndergoing and recreates that activity. The
 * next activity onCreate applies the new style and, on API 24..26, draws the snapshot as an
 * overlay animated away; on other levels a ThemeChangingActivity covers the recreation instead.
 * onCreate must run before theme is read, and start must be called for activities to be themed.
 */
package com.tencent.blackkey.frontend.frameworks.kirakira

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.annotation.StyleRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.R
import com.tencent.blackkey.common.frameworks.crash.ExceptionReporter
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.backend.frameworks.statistics.navigation.ActivityPlugin
import com.tencent.blackkey.frontend.frameworks.baseactivity.ActivityStack
import com.tencent.blackkey.frontend.utils.DelayUtils
import com.tencent.blackkey.frontend.utils.ThemeUtils
import com.tencent.blackkey.frontend.utils.ViewBitmapUtil
import org.greenrobot.eventbus.EventBus

class KiraKiraManager : IManager {

    private val navigationBarColor = NavigationBarColor()

    private val statusBarColor = StatusBarColor()

    enum class Theme(@StyleRes val styleRes: Int,
                     @StyleRes val translucentStyleRes: Int,
                     @StyleRes val toastStyle: Int,
                     @StyleRes val dialogStyle: Int) {
        Light(
                R.style.AppTheme_Light,
                R.style.AppTheme_Translucent_Light,
                R.style.Toast_Light,
                android.R.style.Theme_Material_Light_Dialog_Alert
        ),
        Dark(
                R.style.AppTheme_Dark,
                R.style.AppTheme_Translucent_Dark,
                R.style.Toast_Dark,
                android.R.style.Theme_Material_Dialog_Alert
        )
    }

    object ActivityRecreatedEvent

    @MainThread
    private fun applyThemeToActivity(activity: Activity) {
        // Translucent activities get only the translucent style and status bar colour; the early
        // return leaves their navigation bar colour untouched.
        val ann = activity.javaClass.getAnnotation(KiraKira::class.java)
        if (ann != null && ann.translucent) {
            activity.setTheme(theme.translucentStyleRes)
            statusBarColor.apply(activity, theme)
            return
        }

        activity.setTheme(theme.styleRes)
        statusBarColor.apply(activity, theme)

        try {
            // setTheme runs first so colorPrimary resolves against the new theme; failures are
            // reported, not thrown, so activity creation continues.
            activity.window.navigationBarColor = ThemeUtils.resolveColor(R.attr.colorPrimary, activity)
        } catch (e: Throwable) {
            ExceptionReporter.report(Thread.currentThread(), e, "navigationBarColor.setTheme")
        }
    }

    @MainThread
    private fun animateOverlayOutOf(activity: Activity) {
        // Only the first activity created after setupTheme is affected, because the flag is
        // cleared below whether or not an overlay was shown.
        if (!themeChangeUndergoing) {
            return
        }
        if (!useActivityHolder) {
            val bitmap = bitmap
            // A snapshot that failed (null) or was recycled means no overlay, but the flag is
            // still cleared.
            if (bitmap != null && !bitmap.isRecycled) {
                val list = KiraKiraView(activity, bitmap).apply {
                    layoutParams = ViewGroup.LayoutParams(bitmap.width, bitmap.height)
                    drawHeight = bitmap.height
                }

                // animate burn
                (activity.window.decorView as ViewGroup).apply {
                    addView(list)

                    val listener = OverlayAnimatorListener(list, this, bitmap)
                    // Counts from the snapshot height down to zero, e.g. 1920 to 0, feeding each
                    // value to the update listener.
                    ValueAnimator.ofInt(bitmap.height, 0).apply {
                        addUpdateListener(ThemeAnimatorUpdateListener(list, listener))
                        addListener(listener)
                        start()
                    }
                }
            }
        }

        themeChangeUndergoing = false
    }

    // Outside API 24..26 a holder activity covers the recreation instead of the snapshot overlay.
    private val useActivityHolder = Build.VERSION.SDK_INT !in 24..26
    val themeEvent: LiveData<Theme> = MutableLiveData<Theme>()
    private lateinit var sp: SharedPreferences
    private var themeChangeUndergoing = false
    internal var bitmap: Bitmap? = null
        private set

    var theme: Theme
        get() {
            // The stored ordinal indexes Theme.values(), so Light is 0 and Dark is 1; with no
            // stored value the theme is Dark.
            return Theme.values()[sp.getInt("currentTheme", Theme.Dark.ordinal)]
        }
        @MainThread
        set(value) {
            // The new value is written before setupTheme, so even if setupTheme ignores the call,
            // later activities pick up the new theme.
            sp.edit().putInt("currentTheme", value.ordinal).apply()
            setupTheme()
        }

    fun flipTheme(): Theme {
        // Assigning through the setter stores the flipped value and starts the switch; Light
        // becomes Dark and Dark becomes Light.
        val flipped = when (theme) {
            KiraKiraManager.Theme.Light -> KiraKiraManager.Theme.Dark
            KiraKiraManager.Theme.Dark -> KiraKiraManager.Theme.Light
        }
        theme = flipped
        return flipped
    }

    override fun onCreate(context: ModularContext) {
        // Must run before theme is read, since sp is lateinit; posting gives observers the stored
        // theme at startup.
        sp = context.rootContext.getSharedPreferences("KiraKiraManager", Context.MODE_PRIVATE)
        (themeEvent as MutableLiveData<Theme>).postValue(theme)
    }

    override fun onDestroy(context: ModularContext) {
        stop()
    }

    fun start() {
        ActivityPlugin.register(activityListener)
    }

    fun stop() {
        ActivityPlugin.unregister(activityListener)
    }

    /**
     * Only onCreate matters: the style is set as the activity is created, then any pending overlay
     * is added.
     */
    private val activityListener = object : ActivityPlugin.ActivityLifeCycleListener {
        override fun onCreate(activity: Activity) {
            applyThemeToActivity(activity)
            animateOverlayOutOf(activity)
        }

        override fun onStart(activity: Activity) {}
        override fun onResume(activity: Activity) {}
        override fun onPause(activity: Activity) {}
        override fun onStop(activity: Activity) {}
        override fun onDestroy(activity: Activity) {}
    }

    @MainThread
    private fun setupTheme() {
        // A request while a switch is pending is dropped until the next activity onCreate clears
        // the flag.
        if (themeChangeUndergoing) {
            return
        }

        // The old snapshot is recycled; animateOverlayOutOf skips recycled bitmaps, so a stale one
        // is never drawn.
        bitmap?.recycle()
        // With no current activity the method returns before raising the flag, so nothing is left
        // pending.
        val target = ActivityStack.currentActivity() ?: return
        val holder: ViewGroup? = target.window
                .decorView.findViewById(android.R.id.content)
        holder?.getChildAt(0)?.let {
            try {
                // Snapshots the first child of the content view at full scale.
                bitmap = ViewBitmapUtil.getBitmapForView(it, 1f)
            } catch (e: OutOfMemoryError) {
                // no snapshot: the theme still changes, just without the overlay
            }
        }

        // Raised before recreate so the recreated activity's onCreate sees it.
        themeChangeUndergoing = true

        if (useActivityHolder) {
            // Clears the previous sticky event so subscribers only see the one posted after this
            // recreation.
            EventBus.getDefault().removeStickyEvent(ActivityRecreatedEvent)
            val intent = Intent(target, ThemeChangingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            target.startActivity(intent)
            // The holder activity is started first; recreating 100 ms later lets it cover the
            // screen, and the events follow 100 ms after that.
            DelayUtils.runDelayed(delay = 100L) { target.recreate() }
            DelayUtils.runDelayed(delay = 200L) {
                EventBus.getDefault().postSticky(ActivityRecreatedEvent)
                (themeEvent as MutableLiveData<Theme>).postValue(theme)
            }
        } else {
            (themeEvent as MutableLiveData<Theme>).postValue(theme)
            target.recreate()
        }

    }

}
