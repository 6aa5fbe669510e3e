/*
 * Main entry screen that hosts Flutter pages plus a native mini bar. onCreate marks a warm start,
 * sets up system bars, orientation handling driven by SupportedLandscapeExecutor, the content view
 * and remote modules, then waits for MainViewStartupStep's Completable before initializing
 * Flutter, opening the home page, showing the welcome page or a scheduled deep link, wiring the
 * mini bar and keyboard listener, and reporting startup time. The companion exposes a soft
 * reference to the latest instance. Memory warnings are reported through CrashHandler, and
 * handleBottomPxChange animates the mini bar vertically using the navigation bar height.
 */
package com.tencent.blackkey.frontend.usecase.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ComponentCallbacks2
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.daimajia.easing.Glider
import com.daimajia.easing.Skill
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.crash.error.CrashException
import com.tencent.blackkey.backend.crash.error.CrashReportException
import com.tencent.blackkey.backend.deeplink.DeepLinkManager
import com.tencent.blackkey.backend.route.FlutterFragmentContainerActivity
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.backend.startup.FlutterInitializer
import com.tencent.blackkey.backend.startup.StartupTimeTracker
import com.tencent.blackkey.backend.startup.StartupType
import com.tencent.blackkey.backend.startup.step.MainViewStartupStep
import com.tencent.blackkey.backend.startup.step.PrivacyManager
import com.tencent.blackkey.bridge.RemoteModules
import com.tencent.blackkey.event.host.WindowInsetsMonitor
import com.tencent.blackkey.bridge.ui.SupportedLandscapeExecutor
import com.tencent.blackkey.cache.welcome.WelcomePreferences
import com.tencent.blackkey.common.frameworks.crash.CrashHandler
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.main.songcontrol.SongControlViewModel
import com.tencent.blackkey.frontend.usecase.mini_bar.MiniBarView
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.migration.triggerConnectionRescue
import com.tencent.blackkey.keyboard.DensityUtils
import com.tencent.blackkey.keyboard.KeyboardStatePopupWindow
import com.tencent.tme.platform.container.contracts.AppContainer
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.SoftReference

class MainActivity : FlutterFragmentContainerActivity() {

    companion object {
        const val TAG = "MainActivity"

        /**
         * Soft reference only, so get() may return null once the activity is collected; replaced
         * on each onCreate.
         */
        var mooMainActivity: SoftReference<MainActivity>? = null
            private set

        /**
         * Only these three running trim levels are reported as caught exceptions; every other
         * level is only logged.
         */
        private val trimLevelsToReport = arrayListOf(
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE
        )
    }

    private lateinit var keyboardPopWindow: KeyboardStatePopupWindow
    /**
     * Created in onCreate; the landscape state observer enables or disables it.
     */
    private var orientationLis: OrientationEventListener? = null
    /**
     * Holds the last mini bar animation so a new bottom change can cancel it.
     */
    private var translationAnimator: AnimatorSet? = null
    private val viewModel by viewModels<SongControlViewModel>()
    /**
     * Looked up on each access; the !! throws if read before setContentView or when the layout
     * lacks the id.
     */
    private val miniBarView: MiniBarView get() = findViewById(R.id.miniBarView)!!
    private val rootView: View get() = findViewById(R.id.rootView)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reporting is blocked here and reopened in updateStartupState once the main view has
        // loaded.
        StartupTimeTracker.markStart(StartupType.WARM_STARTUP)
        StartupTimeTracker.canReport = false
        FlutterPageRouter.clearAll()

        super.onCreate(savedInstanceState)

        mooMainActivity = SoftReference(this)

        orientationLis = OrientationLock()

        // Cases: portrait while supported requests SENSOR and leaves the listener as is; any other
        // supported value enables the listener and is applied; unsupported disables the listener,
        // which sets portraitLocked, and the value is applied.
        SupportedLandscapeExecutor.landscapeState.observe(this, Observer {
            requestedOrientation = when {
                it.landscape == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && it.isSupport -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
                it.isSupport -> {
                    orientationLis?.enable()
                    it.landscape
                }
                else -> {
                    orientationLis?.disable()
                    it.landscape
                }
            }
        })

        // System bar setup runs before setContentView.
        commitNextPage()
        DisplayUtils.init(this)
        DensityUtils.init(this)

        setContentView(R.layout.activity_main)

        RemoteModules.initRemoteModule(this)

        // Steps run once the load Completable finishes, on the main thread, and are disposed at
        // ON_DESTROY so they never run on a destroyed activity; Flutter is initialized before the
        // home route is opened.
        lazyLoadHook
            .toSingle { true }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                L.info("Startup#LazyLoadFlutterContainerActivity", "[onCreate] implementation. ")
                onInitFlutter()
                onMainViewCreated()
                onDrawFirstFrame()
                updateStartupState()
                Unit
            }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe()

        // 重设miniBar默认位置
        miniBarView.translationY = DensityUtils.dp2px(82).toFloat()
    }

    override fun onDestroy() {
        // Stops sensor callbacks before the activity is torn down.
        orientationLis?.disable()
        super.onDestroy()
        StartupTimeTracker.registerAppStateListener()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        L.info(TAG, "onLowMemory call")
        CrashHandler.reportCaughtException(
            Thread.currentThread(),
            CrashException(),
            "onLowMemory"
        )
    }

    override fun onStart() {
        // Each start marks a hot start; onWindowFocusChanged ends it when focus is gained.
        StartupTimeTracker.markStart(StartupType.HOT_STARTUP)
        // Flutter setup and connection rescue run only after both privacy steps are done;
        // FlutterInitializer.setUp runs once, but initFlutterPlugin runs on every qualifying
        // start.
        if (findModularContext().getManager(PrivacyManager::class.java).hasPromote() && findModularContext().getManager(PrivacyManager::class.java).hasShowPermissionRequest()) {
            onInitFlutter()
            triggerConnectionRescue()
        } else {
            L.info(TAG, "has not finish start block")
        }
        super.onStart()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        L.info(TAG, "onTrimMemory level = $level")
        if (trimLevelsToReport.contains(level)) {
            CrashHandler.reportCaughtException(
                Thread.currentThread(),
                CrashReportException("onTrimMemory#$level"),
                "onTrimMemory"
            )
        }
    }

    /**
     * Empty, so the base finish() calls no overridePendingTransition for this activity.
     */
    override fun applyExitTransition() {
        // 不需要退出动画
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            StartupTimeTracker.endCalculate(StartupType.HOT_STARTUP)
        }
    }

    /**
     * Dark status bar icons on a shown, transparent status bar; init() applies the collected
     * settings.
     */
    private fun commitNextPage() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            this@MainActivity.showStatusBar()
            transparentStatusBar()
            keyboardMode(34)
            init()
        }
    }

    /**
     * The first run opens the welcome route and marks it shown, so later runs take the deep link
     * branch; a scheduled startup URL is handled only when the lifecycle is at least STARTED.
     */
    private fun doWelcomeCheck() {
        L.info(TAG, "doWelcomeCheck")

        val welcomePreferences = WelcomePreferences()
        if (!welcomePreferences.isShown) {
            FlutterPageRouter.openPageByUrl(
                "route_welcome", mapOf(
                    "exts" to mapOf(
                        "transition" to 4
                    )
                )
            )

            welcomePreferences.markShown()
        } else {
            findModularContext().getManager(DeepLinkManager::class.java).apply {
                businessBlock = false
                onlyHandleLastUrl = false
                if (this@MainActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    handleScheduledStartupUrl(resumedActivity = this@MainActivity)
                }
            }
        }
    }

    private fun onDrawFirstFrame() {
        L.info(TAG, "onDrawFirstFrame")

        // Waits for route settings, then opens home before the welcome check, so a welcome page
        // opens after home.
        FlutterPageRouter.runAfterRouteSettings {
            FlutterPageRouter.openPageByUrl("route_home")
            doWelcomeCheck()
        }

        onInitMiniBar()

        // Assigned only after the lazy load; keyboard height goes to WindowInsetsMonitor on show
        // and is reset to 0 on hide.
        keyboardPopWindow = KeyboardStatePopupWindow(this, rootView).apply {
            setListener(object : KeyboardStatePopupWindow.KeyboardStateListener {
                override fun onKeyboardShown(height: Int) {
                    WindowInsetsMonitor.keyboardHeight = height
                }

                override fun onKeyboardHidden() {
                    WindowInsetsMonitor.keyboardHeight = 0
                }
            })
        }
    }

    /**
     * Calls loadMainView on every access.
     */
    private val lazyLoadHook: Completable
        get() = MainViewStartupStep.loadMainView(this)

    /**
     * Only warm or cold startups end here; hot starts end in onWindowFocusChanged.
     */
    private fun updateStartupState() {
        StartupTimeTracker.apply {
            canReport = true
            unregisterAppStateListener()
            currentStartupType.apply {
                if (this == StartupType.WARM_STARTUP || this == StartupType.COLD_STARTUP) {
                    endCalculate(this)
                }
            }
            reportCostTime()
        }
    }

    private fun onInitFlutter() {
        if (!FlutterInitializer.isInitialized) {
            L.info(TAG, "onInitFlutter")
            FlutterInitializer.setUp()
        }
        initFlutterPlugin()
    }

    private fun onInitMiniBar() {
        L.info(TAG, "onInitMiniBar")

        // Song changes are listened to before the view model is handed to the mini bar.
        viewModel.listenSongChange()
        miniBarView.setSongControlViewModel(viewModel)
    }

    private fun onMainViewCreated() {
        L.info("StartUp#MainActivity", "[onMainViewCreated]")
        MainViewStartupStep.markLoaded()
        AppContainer.instance.onMainInterfaceCreated(this)
    }

    fun setMiniBarCanClick(canClick: Boolean) {
        miniBarView.setCanNotClickVisible(canClick)
    }

    fun tryClearDeepLink() {
        // 清理掉DeepLink数据
        findModularContext().getManager(DeepLinkManager::class.java).apply {
            businessBlock = false
            clearDeepLinkUrl()
        }
    }

    /**
     * portraitLocked becomes true on disable or when the device tilts into 50–130 or 230–310
     * degrees; returning near upright (0–30 or at least 330) while locked requests SENSOR and
     * disables the listener. An unknown reading of -1 matches no range and does nothing.
     */
    inner class OrientationLock : OrientationEventListener(applicationContext) {

        private var portraitLocked = false

        override fun disable() {
            portraitLocked = true
            super.disable()
        }

        override fun enable() {
            portraitLocked = false
            super.enable()
        }

        override fun onOrientationChanged(orientation: Int) {
            if (orientation in 0..30 || orientation >= 330) {
                if (portraitLocked) {
                    this@MainActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    disable()
                }
                return
            }
            if ((orientation in 230..310) || (orientation in 50..130)) {
                portraitLocked = true
                return
            }
        }
    }

    /**
     * Example: newPx 100 maps to 77, giving -dp2px(136) - navigationBarHeight + dp2px(82); newPx
     * 24 gives -dp2px(71) - navigationBarHeight + dp2px(82); any other value gives dp2px(82), the
     * position set in onCreate.
     */
    fun handleBottomPxChange(newPx: Int) {
        val bottom = when (newPx) {
            24 -> 12
            100 -> 77
            else -> -1
        }
        val oldValue = miniBarView.translationY
        val value = if (bottom == -1) {
            0
        } else {
            -DensityUtils.dp2px(bottom + 59) - WindowInsetsMonitor.navigationBarHeight
        }.toFloat() + DensityUtils.dp2px(82)
        // Once any animator exists, every call restarts one; it starts from the current
        // translationY, so a cancelled animation continues from where it stopped.
        if (oldValue != value || translationAnimator != null) {
            translationAnimator?.cancel()
            translationAnimator = AnimatorSet().apply {
                playTogether(
                    Glider.glide(
                        Skill.CubicEaseOut,
                        300f,
                        ObjectAnimator.ofFloat(
                            miniBarView,
                            "translationY",
                            oldValue,
                            value
                        )
                    )
                )
                duration = 300
                start()
            }
        }
    }
}
