/*
 * Connects the XPM SDK to the app. init picks one monitor bit, registers the matching monitor
 * objects and sends smooth-score results to the statistics reporter. ViewPagers and RecyclerViews
 * are tagged with an id under R.id.xpmTag, and their listeners read that tag back to forward page
 * selections or scroll-state changes to the SDK. Events from views with no tag are dropped. Clicks
 * go straight to startMonitor, which reports SDK exceptions instead of throwing them.
 */
package com.tencent.blackkey.backend.adapters.xpm

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.qqmusic.xpm.XpmSDK
import com.qqmusic.xpm.data.MonitorTypes
import com.qqmusic.xpm.data.SmoothScoreParams
import com.qqmusic.xpm.interfaces.IClientServiceProvider
import com.qqmusic.xpm.monitor.ClickMonitor
import com.qqmusic.xpm.monitor.ListScrollMonitor
import com.qqmusic.xpm.monitor.Type8Monitor
import com.qqmusic.xpm.monitor.ViewPagerMonitor
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsReporter
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.common.frameworks.crash.ExceptionReporter
import com.tencent.blackkey.component.logging.Logger
import config.MonitorSwitch

object XpmAdapter {
    private const val TAG = "XpmAdapter"
    /**
     * One listener instance is shared by every managed RecyclerView and tells them apart only by
     * their xpmTag.
     */
    private val scrollViewListener = ScrollViewListener()

    /**
     * xpmValue is the type code passed to the SDK and matches the bits tested in init.
     */
    enum class Mode(val xpmValue: Int) {
        Click(4),
        ViewPagerScroll(1),
        ListScroll(2)
    }

    fun init() {
        // 随机开启一种监控类型
        XpmSDK.monitorSwitch.value = arrayOf(1, 4, 2, 8).random()
        // Clearing first means a repeated init drops monitors registered under an earlier switch
        // value.
        XpmSDK.monitors.clear()
        // 以下负责初始化XPM四种类型插桩逻辑需要的所有模块
        for (mode in MonitorTypes.allTypes()) {
            // The switch holds one single-bit value, so the AND is non-zero only for types sharing
            // that bit. For example, switch 4 passes type 4 and gives 0 for 1, 2 and 8. With
            // MonitorSwitch disabled nothing is registered, but the provider below is still set.
            if (MonitorSwitch.isEnabled() && (XpmSDK.monitorSwitch.value and mode) > 0) {
                XpmSDK.monitors.put(mode, when (mode) {
                    1 -> ViewPagerMonitor(XpmSDK, XpmSDK.analysisDataUtil)
                    2 -> ListScrollMonitor(XpmSDK, XpmSDK.analysisDataUtil)
                    4 -> ClickMonitor(XpmSDK, XpmSDK.analysisDataUtil)
                    8 -> Type8Monitor(XpmSDK, XpmSDK.analysisDataUtil)
                    else -> throw RuntimeException("[setSwitch] need add corresponding monitor")
                })
            }
        }
        // Each smooth score the SDK hands back is reported as a SmoothScoreEvent.
        XpmSDK.setClientServiceProvider(object : IClientServiceProvider {
            override fun reportSmoothScore(params: SmoothScoreParams) {
                StatisticsReporter.report(EventId.SmoothScoreEvent(params))
            }
        })
    }

    fun manageViewPager(id: String, viewPager: ViewPager) {
        viewPager.setTag(R.id.xpmTag, id)
        val listener = ViewPagerScrollListener(viewPager)
        viewPager.addOnPageChangeListener(listener)
        // The listener is kept in a tag so unManageViewPager can remove this exact instance.
        viewPager.setTag(R.id.xpmViewPagerListener, listener)
    }

    fun unManageViewPager(viewPager: ViewPager) {
        // An unmanaged pager has no such tag and is left alone, and the id tag is never cleared.
        viewPager.getTag(R.id.xpmViewPagerListener)?.also {
            if (it is ViewPager.OnPageChangeListener) {
                viewPager.removeOnPageChangeListener(it)
            }
        }
    }

    fun onClick(location: String) {
        startMonitor(Mode.Click, location)
    }

    fun manageScrollView(view: View, id: String) {
        // The id tag is set even on unsupported views, but only a RecyclerView gets the listener.
        view.setTag(R.id.xpmTag, id)
        if (view is RecyclerView) {
            view.addOnScrollListener(scrollViewListener)
        } else {
            Logger.w(TAG, "unsupported view: ${view.javaClass}")
        }
    }

    fun unManageScrollView(view: View) {
        if (view is RecyclerView) {
            view.removeOnScrollListener(scrollViewListener)
        }
    }

    private fun startMonitor(mode: Mode, location: String) {
        // Exceptions are reported rather than rethrown, so a failing SDK call does not escape the
        // click handler.
        try {
            XpmSDK.startMonitor(mode.xpmValue, location)
        } catch (e: Exception) {
            ExceptionReporter.report(Thread.currentThread(), e, "startMonitor")
        }
    }

    private fun stopMonitor(mode: Mode, location: String) {
        XpmSDK.stopMonitor(mode.xpmValue, location)
    }

    class ViewPagerScrollListener(private val viewPager: ViewPager) : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            val id = viewPager.getTag(R.id.xpmTag) ?: return
            // The location joins the id and page index, so tag "home" on page 2 gives "home_2".
            startMonitor(Mode.ViewPagerScroll, "${id}_$position")
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    class ScrollViewListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val id = recyclerView.getTag(R.id.xpmTag) ?: return
            // newState is passed on unchanged as the RecyclerView scroll-state constant.
            XpmSDK.onScrollStateChanged(Mode.ListScroll.xpmValue, id.toString(), newState)
        }
    }
}
