/*
 * Turns Android runtime and special permission requests into RxJava streams. request drops already
 * granted items from a PermissionGroup and takes one request code per call. It then runs each
 * remaining item in turn: an optional in-app guide, the item's own request through a
 * PermissionRequester, and an optional enabled check. PermissionRequester attaches a headless
 * PermissionResultFragment and parks its emitter in mPendingEmitters under the request code. The
 * fragment's result callbacks find that emitter and the item in mPermissionRequestCodeMapping and
 * emit whether the item is now granted. onCreate must run before request, since it sets the
 * context and the guide config.
 */
package com.tencent.tme.platform.permission

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.tencent.blackkey.common.frameworks.moduler.Export
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.blackkey.frontend.utils.OverlayPermissionUtils
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.permission.module.PermissionGuideProvider
import com.tencent.tme.platform.permission.guide.PermissionGuideOverlayActivity
import com.tencent.tme.platform.permission.helper.PermissionModules
import com.tencent.tme.platform.permission.helper.PermissionResultFragment
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.atomic.AtomicInteger

// 用于管理权限的获取，可以让你使用 RxJava 的方式去获取安卓运行时权限，并且可以处理特殊权限的获取工作。
@Export(config = PermissionGuideProvider::class)
class PermissionManager : IManager {

    /**
     * Starts at 1; each request call reads the current value and increments it, and all items of
     * that call share the code it read.
     */
    private val requestCodeGenerator = AtomicInteger(1)

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: ModularContext

    /**
     * When null, the guide is never shown, because the shouldShowGuide comparison with true yields
     * false.
     */
    private var mConfig: PermissionGuideProvider? = null

    /**
     * Written when an item's request is subscribed and read when its result arrives; entries are
     * not removed here, so a later request with the same code overwrites the entry.
     */
    val mPermissionRequestCodeMapping = mutableMapOf<Int, PermissionItem>()

    /**
     * Holds the emitter that is waiting for a result under a request code; it is removed when the
     * result arrives or when the subscription is cancelled.
     */
    private val mPendingEmitters = LinkedHashMap<Int, SingleEmitter<Boolean>>()

    /**
     * Each listener is told about every item that ends up granted.
     */
    val permissionEvent = ObservableList<PermissionResultCallback>()

    /**
     * remove makes sure an emitter succeeds at most once, and unknown codes are ignored. It emits
     * the item's current isGranted state and does not use the activity result code.
     */
    private fun onActivityResult(requestCode: Int) {
        mPendingEmitters.remove(requestCode)?.let {
            val permissionItem = mPermissionRequestCodeMapping[requestCode]!!
            it.onSuccess(permissionItem.isGranted(mContext.application))
        }
    }

    /**
     * Same lookup as onActivityResult; returns true only when a pending emitter matched the code.
     */
    private fun onRequestPermissionsResult(requestCode: Int): Boolean {
        mPendingEmitters.remove(requestCode)?.let {
            val permissionItem = mPermissionRequestCodeMapping[requestCode]!!
            it.onSuccess(permissionItem.isGranted(mContext.application))
            return true
        } ?: return false
    }

    override fun onCreate(mContext: ModularContext) {
        // The config is loaded from the given context's application before that context is stored.
        this.mContext = mContext.apply {
            mConfig = PermissionModules.getPermissionModule(application)
        }
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    override fun onDestroy(context: ModularContext) {

    }

    class PermissionGroup(
        name: String,
        vararg items: PermissionItem
    ) {
        /**
         * Filtered once at construction, so later checks see only the kept items.
         */
        val permissions: List<PermissionItem> = ArrayList<PermissionItem>().apply {
            items.forEach {
                // 只添加当前系统可申请的权限.
                if (Build.VERSION.SDK_INT >= it.requestCode) {
                    add(it)
                }
            }
        }

        fun isGranted(context: Context): Boolean {
            // all returns true for an empty list, so a group with no kept items counts as granted.
            return permissions.all {
                it.isGranted(context)
            }
        }
    }

    /**
     * A new instance, with its own fragment, is created for each item of each request call.
     */
    private inner class PermissionRequester(private val activity: FragmentActivity,
                                            private val requestCode: Int) : PermissionChecker, PermissionResultFragment.ResultListener {

        private val permissionFragment = PermissionResultFragment()

        init {
            permissionFragment.listeners.add(this)
        }

        /**
         * Uses the code delivered by the fragment, not this requester's field.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            this@PermissionManager.onActivityResult(requestCode)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            this@PermissionManager.onRequestPermissionsResult(requestCode)
        }

        /**
         * Stops repeated subscriptions from adding the same fragment twice.
         */
        private var fragmentAdded = false
        override fun requestByIntent(intent: Intent): Single<Boolean> = Single.create<Boolean> {
            // The emitter is stored before the launch so that a fast result can find it; a launch
            // failure reaches the subscriber through tryOnError.
            mPendingEmitters[requestCode] = it
            val emitter = it
            it.setCancellable {
                // The identity check keeps a cancelled older subscription from dropping a newer
                // emitter stored under the same code.
                if (mPendingEmitters[requestCode] === emitter) {
                    mPendingEmitters.remove(requestCode)
                }
            }
            try {
                permissionFragment.startActivityForResult(intent, requestCode)
            } catch (e: Throwable) {
                it.tryOnError(e)
            }
        }.doOnSubscribe {
            // doOnSubscribe runs before the create body, so the fragment is attached before
            // startActivityForResult is called.
            addFragment()
        }.doFinally {
            // Runs on success, error or dispose, so the fragment never outlives one request.
            activity.supportFragmentManager.apply {
                beginTransaction().apply {
                    remove(permissionFragment)
                    commitAllowingStateLoss()
                }
            }
        }

        private fun addFragment() {
            if (fragmentAdded) return
            activity.supportFragmentManager.apply {
                beginTransaction().apply {
                    add(permissionFragment, "PermissionFragment_$requestCode")
                    commitAllowingStateLoss()
                }
                // Executes the add at once, so the fragment is attached by the time the request
                // starts.
                executePendingTransactions()
            }
            fragmentAdded = true
        }

    }

    /**
     * 请求权限.
     *
     * @param activity 用于启动 [Activity]
     * @param group 权限组合，由一个或者多个 [PermissionItem] 组成。
     */
    fun request(activity: FragmentActivity, group: PermissionGroup): Completable {
        // 过滤掉已经获取的权限
        val needGrantPermission = ArrayList<PermissionItem>().apply {
            group.permissions.forEach {
                if (!it.isGranted(mContext.application)) {
                    add(it)
                }
            }
        }

        // When nothing needs granting, the method completes at once without taking a request code.
        if (needGrantPermission.isEmpty()) {
            return Completable.complete()
        }

        var generatedRequestCode = requestCodeGenerator.andIncrement
        // Once the counter passes Int.MAX_VALUE, getAndIncrement returns a negative value, and
        // numbering restarts at 1.
        if (generatedRequestCode < 0) {
            requestCodeGenerator.set(1)
            generatedRequestCode = 1
        }

        val requestCode = generatedRequestCode

        // concat subscribes the items one after another, so each item's guide and request start
        // only after the previous item finishes; the first error stops the rest.
        return Observable.concat(needGrantPermission.map {
            Single.just(it).flatMapObservable { permissionItem ->
                if (permissionItem.isGranted(activity)) {
                    // Checked again at subscription time, because an earlier item in the chain may
                    // already have granted this one.
                    Observable.just(true)
                } else {
                    var overlayView: View? = null
                    val windowManager = mContext.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                    // Read when the chain is built, not when it is subscribed.
                    val ignoreGuide = PermissionHelper.FloatWindowPermission.isGranted(mContext.application)
                    // 没有悬浮窗权限时无法显示悬浮引导, 改为通过 PermissionGuideOverlayActivity 显示 App 内的引导页.
                    val guide: Completable = if (ignoreGuide)
                        Completable.complete()
                    else {
                        // shouldShowGuide is called on the main thread.
                        Single.fromCallable { mConfig?.shouldShowGuide(permissionItem) == true }
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .flatMapCompletable { showGuide ->
                                if (showGuide) {
                                    // Completes only when the guide activity returns, so the real
                                    // request waits for the user to leave the guide.
                                    Completable.create { emitter ->
                                        val resultLauncher = f.s.a.a.c(activity)
                                        val intent = Intent(activity, PermissionGuideOverlayActivity::class.java)
                                        intent.putExtra("ARG_PERMISSION", permissionItem)
                                        resultLauncher.a(intent) { _, _ ->
                                            emitter.onComplete()
                                        }
                                    }
                                } else {
                                    Completable.complete()
                                }
                            }
                    }

                    // The requester is bound to this call's shared request code.
                    var checker = permissionItem.requestPermission(activity, PermissionRequester(activity, requestCode))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                // The mapping is written before the fragment can deliver a result,
                                // so the lookup in the result callbacks finds the item.
                                mPermissionRequestCodeMapping[requestCode] = permissionItem
                            }.doOnSubscribe {
                                // 有悬浮窗权限时, 在申请期间显示悬浮引导.
                                activity.runOnUiThread {
                                    if (PermissionHelper.FloatWindowPermission.isGranted(mContext.application)) {
                                        // The callback removes the view itself and clears the
                                        // reference, so doFinally does not remove it a second
                                        // time.
                                        overlayView = permissionItem.createView(activity) {
                                            overlayView?.let { view ->
                                                windowManager.removeView(view)
                                            }
                                            overlayView = null
                                        }
                                        overlayView?.let { view ->
                                            val layoutParams = OverlayPermissionUtils.createOverlayLayoutParams()
                                            layoutParams.format = PixelFormat.TRANSLUCENT
                                            windowManager.addView(view, layoutParams)
                                        }
                                    }
                                }
                            }.doFinally {
                                // Removes the guide view if it is still shown when the request
                                // ends in any way.
                                overlayView?.let { view ->
                                    windowManager.removeView(view)
                                }
                            }

                    // 检查条件 ；不是所有权限都需要 检查条件。
                    val enabled = permissionItem.checkEnabled(activity)
                    if (enabled != null) {
                        // When an enabled check exists, its result replaces the granted result,
                        // because flatMap ignores the value it receives.
                        checker = checker.observeOn(AndroidSchedulers.mainThread()).flatMap { enabled }
                    }
                    // The guide runs to completion first, then the checker.
                    guide.andThen(checker.doOnSuccess { granted ->
                        if (!granted) {
                            // A denial becomes an error, so permissionEvent is skipped, doOnError
                            // runs and the concat ends.
                            throw RuntimeException("权限获取失败")
                        }

                        this.permissionEvent.forEachItem {
                            it.onPermissionResult(permissionItem)
                        }
                    }.doOnError { error ->
                        if (error is PermissionException) {
                            // Only a PermissionException opens the settings, and the error still
                            // reaches the subscriber.
                            permissionItem.openSettings(activity, error)
                        }
                    }.toObservable())
                }
            }
        }).toList().doOnSuccess {
            // Any false value has already thrown in the per-item step, so this check fails only if
            // that rule is bypassed.
            if (!it.all { granted -> granted }) {
                throw RuntimeException("权限获取失败")
            }
        }.ignoreElement()
    }

    /**
     * Implemented by the listeners registered in permissionEvent.
     */
    interface PermissionResultCallback {
        fun onPermissionResult(permission: PermissionItem)
    }
}
