/*
 * Hosts the app's screens as fragments in one container and routes each launch or new intent to a
 * destination. Both onCreate and onNewIntent tag the intent as a cold or warm start and run it
 * through the permission request and the permission check. Initiation phases then run on an io
 * thread, and only after that does handleIntent choose between an internal uri, a push, a
 * "blackkey" view url, or the home portal url. pushFragment and bringToFront swap fragments into
 * fragment_container after closing float windows. The pushing flag and exitConfirm shape back
 * presses, and a back stack listener reopens home or finishes the activity once the stack empties.
 */
package com.tencent.blackkey.frontend.adapters.sap

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Pair
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.initiating.AppInitiator
import com.tencent.blackkey.backend.frameworks.initiating.InitPhase
import com.tencent.blackkey.backend.frameworks.jsbridge.JsBridge
import com.tencent.blackkey.backend.frameworks.jsbridge.JsBridgeContext
import com.tencent.blackkey.backend.frameworks.permission.PermissionRequest
import com.tencent.blackkey.backend.frameworks.permission.PermissionRequestResultHandler
import com.tencent.blackkey.backend.frameworks.push.BkPushManager
import com.tencent.blackkey.backend.usecases.permission.PermissionConfig
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.lookupManager
import com.tencent.blackkey.common.utils.DoubleConfirm
import com.tencent.blackkey.common.utils.kotlin.WeakReferenceDelegate
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseActivity
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.baseactivity.PermissionChecker
import com.tencent.blackkey.frontend.frameworks.floatwindow.FloatWindowManager
import com.tencent.blackkey.frontend.frameworks.guide.UserGuideManager
import com.tencent.blackkey.frontend.frameworks.listview.ScrollViewNavigator
import com.tencent.blackkey.frontend.frameworks.startup.StartupPageManager
import com.tencent.blackkey.frontend.frameworks.transition.TransitionAnimations
import com.tencent.blackkey.frontend.frameworks.transition.applyAnimations
import com.tencent.blackkey.frontend.usecases.home.HomeActivity
import com.tencent.blackkey.frontend.usecases.launch.StartupPageInjector
import com.tencent.blackkey.frontend.usecases.media.cine.CineBroadcasts
import com.tencent.blackkey.frontend.usecases.media.newjukebox.NewJukeboxActivity
import com.tencent.blackkey.frontend.usecases.media.notification.views.ErrorReporter
import com.tencent.blackkey.frontend.utils.DelayUtils
import com.tencent.blackkey.frontend.utils.FragmentUtils
import com.tencent.blackkey.frontend.utils.NotchUtils
import com.tencent.blackkey.frontend.utils.ThemeUtils
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.portal.annotations.Destination
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class ApplicationActivity : BaseActivity() {
    companion object {
        const val TAG = "ApplicationActivity"
        const val KEY_COLD_START = "KEY_COLD_START"
        const val ARG_INTERNAL_URI = "internal_uri"
        const val PERMISSION_REQUEST_CODE = 1
        const val BK_SCHEME = "blackkey"
        /**
         * Set in onCreate and reset to null in onDestroy.
         */
        var instance: ApplicationActivity? by WeakReferenceDelegate()
        private const val ARG_CONSUMED = "ARG_CONSUMED"
        private const val KEY_ADD_HOME_TO_BACK_STACK = "KEY_ADD_HOME_TO_BACK_STACK"
    }

    /**
     * Holds the home portal url on a fresh create and null after a restore. handleIntent receives
     * it as the fallback after the first successful init, and it is cleared right after, so later
     * intents have no default destination.
     */
    private var pendingPortalUrl: String? = null
    /**
     * Stops watchBackStack from setting up its listener while this is true. handleIntent also
     * holds it true while startup pages run, so setDefaultBackground calls during that time do
     * nothing more.
     */
    private var watchingBackStack = false
    /**
     * Built lazily on first touch. onSingleTapUp reports handled only when the tap lies inside the
     * status bar height and scrollToTop returns true, and in that case dispatchTouchEvent swallows
     * the event.
     */
    private val statusBarGestureDetector: GestureDetector by lazy {
        GestureDetector(this@ApplicationActivity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(ev: MotionEvent): Boolean {
                // 点击状态栏回到顶部
                if (ev.y < NotchUtils.statusBarHeight(this@ApplicationActivity)) {
                    return ScrollViewNavigator.scrollToTop(this@ApplicationActivity)
                }
                return false
            }
        })
    }

    /**
     * Built from the mandatory and optional permission lists. Its pendingIntent carries the intent
     * that onRequestPermissionsResult resumes with.
     */
    private val permissionRequest = PermissionRequest(this, PermissionConfig.mandatoryPermissions(), PermissionConfig.optionalPermissions())
    private val intentHandler: ActivityStartIntentHandler = ActivityStartIntentHandler(this)
    /**
     * True from the start of pushFragment until the pushed fragment reports loading true or the
     * one second timer fires. onBackPressed ignores presses while it is set.
     */
    private var pushing: Boolean = false
    /**
     * Stays true until a pushed fragment carries the home portal Destination, or until the back
     * stack listener reopens home once. It survives recreation through onSaveInstanceState.
     */
    private var addHomeToBackStack: Boolean = true
    /**
     * Times out after 3000 ms, and the lambda shows the "press again" toast. onBackPressed drives
     * pending and the handler directly instead of going through a helper.
     */
    private val exitConfirm = DoubleConfirm(Looper.getMainLooper(), 3000) {
        ToastUtil.show("再按一次返回桌面")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(R.layout.application_activity)
        title = ""

        // On a restore the fallback url is dropped, so handleIntent does not launch a second home
        // page over the restored fragments.
        if (savedInstanceState != null) {
            pendingPortalUrl = null
            addHomeToBackStack = savedInstanceState.getBoolean(KEY_ADD_HOME_TO_BACK_STACK, addHomeToBackStack)
        } else {
            pendingPortalUrl = "portal://blackkey/home"
        }

        // handleIntent passes this flag to BkPushManager, and onNewIntent sets it to false.
        intent.putExtra(KEY_COLD_START, true)
        // A false result from requestIfNeeded starts the check-and-init path right away. Otherwise
        // onRequestPermissionsResult continues it, reading the intent back from
        // permissionRequest.pendingIntent.
        if (!requestPermissionIfNeeded(intent)) {
            requestPermissionThenHandle(intent, null)
        }
    }

    /**
     * The status bar detector sees every event first and consumes it only when a scroll-to-top
     * happened.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (statusBarGestureDetector.onTouchEvent(ev)) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.putExtra(KEY_COLD_START, false)

        if (!requestPermissionIfNeeded(intent)) {
            requestPermissionThenHandle(intent, null)
        }
    }

    /**
     * Checks run in this order: ignore the press while pushing, give way to an expanded jukebox
     * share sheet, run the exit double press when only home is stacked, and otherwise use default
     * back handling.
     */
    override fun onBackPressed() {
        if (pushing) {
            Logger.w(TAG, "under pushing. ignore onBackPressed")
            return
        }

        // Only the first fragment of the manager is considered, and only when it is a
        // HomeActivity.
        val homeActivity = FragmentUtils.findFragments(supportFragmentManager) { true }.firstOrNull() as? HomeActivity
        if (homeActivity != null) {
            if (homeActivity.isAdded) {
                // 播放页的分享面板展开时交给默认返回处理
                var shareSheetExpanded = false
                // The jukebox is looked up in the fragment manager of HomeActivity's host
                // activity.
                val hostActivity = homeActivity.activity
                if (hostActivity != null) {
                    val jukebox = FragmentUtils.filterFragments(hostActivity.supportFragmentManager) {
                        it is NewJukeboxActivity
                    }.firstOrNull() as? NewJukeboxActivity
                    if (jukebox != null) {
                        shareSheetExpanded = jukebox.view.shareSheetView?.isExpanded == true
                    }
                }

                if (shareSheetExpanded) {
                    super.onBackPressed()
                    return
                }
            }

            // Example: with one back stack entry, the first press sets pending, posts
            // NotifyRunnable and schedules an empty message after 3000 ms. A second press while
            // pending is still true finishes the activity, and both presses return without default
            // handling.
            if (supportFragmentManager.backStackEntryCount == 1 && homeActivity.canExitOnBack()) {
                // 双击返回桌面
                val confirmed = if (exitConfirm.pending) {
                    true
                } else {
                    exitConfirm.pending = true
                    exitConfirm.handler.post(DoubleConfirm.NotifyRunnable(exitConfirm))
                    exitConfirm.handler.sendEmptyMessageDelayed(0, exitConfirm.timeout)
                    false
                }
                if (confirmed) {
                    finishAfterTransition()
                }
                return
            }
        }

        super.onBackPressed()
    }

    /**
     * Releases the js bridge created for "blackkey" urls, Glide's memory cache and the
     * UserGuideManager held by the base context.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
        intentHandler.jsBridge?.onDestroy()
        Glide.get(this).clearMemory()
        BaseContext.of(this).destroyManager(UserGuideManager::class.java)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Wraps the continuation: after the permission check and initiation succeed, super's
        // result handling runs as the callback, just before handleIntent.
        val callAsSuper = { intent: Intent? ->
            requestPermissionThenHandle(intent) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }

        // Only this activity's own request code on Android M or later is intercepted. Other
        // results go straight to super.
        if (requestCode == PERMISSION_REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions.isEmpty()) {
                Logger.w(TAG, "[onRequestPermissionsResult] permissions is empty!")
                return
            }
            // Maps each permission to itself when denied and to null when granted, then drops the
            // nulls. Example: permissions [A, B] with results [GRANTED, DENIED] gives [B].
            val deniedPermissions = ArrayList<String?>(permissions.size).apply {
                permissions.forEachIndexed { index, permission ->
                    val permissionResult = grantResults[index]
                    add(if (permissionResult == PackageManager.PERMISSION_DENIED) permission else null)
                }
            }.filterNotNull()
            // The pending intent is taken and cleared before the next request, so a later result
            // cannot resume it a second time.
            val intent = permissionRequest.pendingIntent
            permissionRequest.pendingIntent = null
            if (deniedPermissions.isNotEmpty()) {
                // Denied permissions are asked for again, and the handler gets the intent and the
                // continuation.
                permissionRequest.request(deniedPermissions, PermissionRequestResultHandler(permissionRequest, intent, callAsSuper))
            } else {
                // 全部批准了
                callAsSuper(intent)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_ADD_HOME_TO_BACK_STACK, addHomeToBackStack)
    }

    fun pushFragment(fragment: Fragment, shared: List<Pair<View, String>>?, addToBackStack: Boolean, tag: String?, animations: IntArray?) {
        pushing = true
        // For a BaseFragment, this Consumer clears pushing once loadingObservable delivers true.
        // The timer below disposes the result.
        val listenPushFinish = (fragment as? BaseFragment)?.loadingObservable?.p(Consumer {
            if (it) {
                pushing = false
            }
        })

        // 切换页面时应该收起小窗
        lookupManager(FloatWindowManager::class, this).closeAll()

        val transaction = supportFragmentManager.beginTransaction().apply {
            if (addToBackStack) {
                addToBackStack(tag)
            }
            if (fragment is BaseFragment) {
                // Marks a BaseFragment as entered once it is pushed.
                if (!fragment.entered) {
                    fragment.entered = true
                }
            }

            // Shared elements default to the shared animations and plain pushes to the default
            // ones, and an explicit animations array overrides both.
            if (shared != null && shared.isNotEmpty()) {
                shared.forEach {
                    addSharedElement(it.first, it.second)
                }
                applyAnimations(this, animations
                        ?: TransitionAnimations.sharedAnimations())
            } else {
                applyAnimations(this, animations
                        ?: TransitionAnimations.defaultAnimations())
            }
        }

        // commitAllowingStateLoss lets the commit go ahead even after the state has been saved,
        // without throwing.
        transaction
                .b(R.id.fragment_container, fragment, tag)
                .f(fragment)
                .bB(true)
                .commitAllowingStateLoss()

        // Once the home page itself has been pushed, an empty back stack finishes the activity
        // instead of reopening home.
        if (addHomeToBackStack) {
            val destination = fragment.javaClass.getAnnotation(Destination::class.java)
            if (destination?.url == "portal://blackkey/home") {
                addHomeToBackStack = false
            }
        }

        // 1s 确保异步跳转能完成，无论 LoadingObservable 有没有处理好
        DelayUtils.runDelayed(this, 1000) {
            // Clears pushing even if loadingObservable never delivered true within one second.
            listenPushFinish?.dispose()
            pushing = false
        }
    }

    /**
     * The fragment keeps its existing tag, and float windows are closed first, as in pushFragment.
     */
    fun bringToFront(fragment: Fragment) {
        lookupManager(FloatWindowManager::class, this).closeAll()
        supportFragmentManager.beginTransaction()
                .a(fragment)
                .b(R.id.fragment_container, fragment, fragment.tag)
                .bB(true)
                .commitAllowingStateLoss()
    }

    private fun requestPermissionIfNeeded(intent: Intent?): Boolean {
        return permissionRequest.requestIfNeeded(intent)
    }

    @SuppressLint("CheckResult")
    private fun requestPermissionThenHandle(intent: Intent?, callback: (() -> Unit)?) {
        PermissionChecker.check(this)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                initAndHandleIntent(intent, callback)
            }, Consumer {
                ErrorReporter.show("初始化失败", it)
            })
    }

    private fun beforeInit(): Observable<Boolean> {
        return PermissionChecker.check(this)
    }

    @SuppressLint("CheckResult")
    private fun initAndHandleIntent(intent: Intent?, callback: (() -> Unit)?) {
        Completable.fromAction(Action {
            BaseContext.of(this).let {
                AppInitiator.enterPhase(it, InitPhase.RequiredPermissionGranted)
                AppInitiator.enterPhase(it, InitPhase.MainInterfaceCreated)
            }

            BaseContext.of(this).getManager(CineBroadcasts::class.java).activityRef = WeakReference(this)
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    callback?.invoke()
                    handleIntent(intent, pendingPortalUrl)
                    pendingPortalUrl = null
                }, Consumer {
                    ErrorReporter.show("初始化失败", it)
                })
    }

    /**
     * Precedence order: internal uri, push intent, then a "blackkey" ACTION_VIEW url. Only when
     * none of these consumes the intent does the fallback portal url launch. An intent already
     * marked consumed skips all three, so the same intent is not routed twice.
     */
    private fun handleIntent(intent: Intent?, defaultPortalUrl: String?) {
        var consume = false
        if (intent != null && !intent.getBooleanExtra(ARG_CONSUMED, false)) {
            val extras = intent.extras
            val internalUri = extras?.getString(ARG_INTERNAL_URI)
            if (!TextUtils.isEmpty(internalUri)) {
                // 内部请求
                Logger.i(TAG, "[handleInternalUri] launching internal uri: $internalUri")
                // The internal uri is removed, so the extras handed on with it no longer contain
                // it.
                extras?.remove(ARG_INTERNAL_URI)
                com.tencent.portal.f_2.fb(intentHandler.activity).ut(internalUri).at(extras).ciR()
                consume = true
            } else if (BaseContext.current().getManager(BkPushManager::class.java)
                            .handlePushIntent(intent, intent.getBooleanExtra(KEY_COLD_START, false))) {
                // 推送
                Logger.i(TAG, "[handleExternalCall] push intent handled.")
                consume = true
            } else if (intent.action == Intent.ACTION_VIEW) {
                // 外部请求
                val data = intent.data
                if (data != null) {
                    val scheme = data.scheme
                    Logger.i(TAG, "[handleExternalCall] start handle. uri: $data")
                    if (BK_SCHEME == scheme) {
                        // The bridge is created once, reused for later urls, and destroyed in
                        // onDestroy.
                        if (intentHandler.jsBridge == null) {
                            intentHandler.jsBridge = JsBridge(JsBridgeContext(null, null, intentHandler.activity, null))
                        }
                        if (intentHandler.jsBridge!!.handleUrl(data.toString(), false)) {
                            Logger.i(TAG, "[handleExternalCall] can handle. uri: $data")
                            consume = true
                        } else {
                            Logger.e(TAG, "[handleExternalCall] can not handle. uri: $data")
                        }
                    } else {
                        Logger.i(TAG, "[handleExternalCall] invalid scheme. Only 'blackkey' is supported. uri: $data")
                    }
                }
            }
        }
        // A consumed intent is marked, and only the background and back stack watching are set up.
        if (consume) {
            intent?.putExtra(ARG_CONSUMED, true)
            setDefaultBackground()
            return
        }

        if (TextUtils.isEmpty(defaultPortalUrl)) {
            Logger.w(TAG, "don't know where to go.")
            setDefaultBackground()
            return
        }

        Logger.i(TAG, "launching $defaultPortalUrl")
        val url = defaultPortalUrl!!
        // Set here so setDefaultBackground does nothing more while startup pages run. The
        // completion callback resets it and then sets up the watcher.
        watchingBackStack = true

        val manager = lookupManager(StartupPageManager::class, this)
        // The injector gets the manager before the home url is added.
        StartupPageInjector.inject(this, manager)

        val bundle = Bundle().apply {
            putIntArray("ARG_TRANSITION", TransitionAnimations.sharedAnimations())
        }

        // The page bundle asks for the shared transition animations.
        manager.addPage(url, bundle)
        val d = manager.execute(this).t {
            watchingBackStack = false
            setDefaultBackground()
        }.subscribe(Consumer {}, Consumer {
            ErrorReporter.show("启动错误", it)
        })

        disposable.h(d)
    }

    /**
     * Repeats the fallback launch from handleIntent for an explicit url, with the same watcher
     * handling.
     */
    private fun routeToHome(url: String, bundle: Bundle?) {
        watchingBackStack = true
        val manager = lookupManager(StartupPageManager::class, this)
        StartupPageInjector.inject(this, manager)

        val b = Bundle().apply {
            putIntArray("ARG_TRANSITION", TransitionAnimations.sharedAnimations())
        }

        manager.addPage(url, b)
        val d = manager.execute(this).t {
            watchingBackStack = false
            setDefaultBackground()
        }.subscribe(Consumer {}, Consumer {
            ErrorReporter.show("启动错误", it)
        })

        addDisposable(d)
    }

    private fun setDefaultBackground() {
        // Replaces the window background with the theme's colorPrimary, then starts watching the
        // back stack.
        window.setBackgroundDrawable(ColorDrawable(ThemeUtils.resolveColor(R.attr.colorPrimary, this)))
        watchBackStack()
    }

    private fun watchBackStack() {
        if (watchingBackStack) {
            return
        }
        watchingBackStack = true

        // Example: a deep link is pushed without home, so addHomeToBackStack stays true. Backing
        // out to zero entries opens the home portal once and clears the flag, and the next time
        // the stack empties the activity finishes.
        supportFragmentManager.a(FragmentManager.OnBackStackChangedListener {
            val m = supportFragmentManager
            if (m.backStackEntryCount == 0) {
                if (addHomeToBackStack) {
                    addHomeToBackStack = false
                    com.tencent.portal.f_2.fb(this@ApplicationActivity).ut("portal://blackkey/home").ciR()
                } else {
                    this@ApplicationActivity.finish()
                }
            }
        })
    }
}
