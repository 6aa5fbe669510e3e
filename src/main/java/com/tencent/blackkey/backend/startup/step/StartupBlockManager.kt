/*
 * Holds the main activity's startup back until the process-start checks finish, using two one-shot
 * latches to hand control between two Completables. The activity hook records the activity and
 * opens mainActivityAwaitLatch. The process hook waits for that activity, shows the privacy dialog
 * and permission request, then opens processStartAwaitLatch. The activity hook then resumes on a
 * background thread, may launch a splash screen, and finally moves the state to LOAD_MAIN_VIEW.
 */
package com.tencent.blackkey.backend.startup.step

import android.content.Intent
import android.os.Parcelable
import com.tencent.blackkey.backend.database.MOODatabase
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.usecase.main.MainActivity
import com.tencent.blackkey.frontend.usecase.splash.SplashActivity
import com.tencent.blackkey.frontend.usecase.splash.SplashManager
import com.tencent.blackkey.utils.RxSchedulers
import com.tencent.blackkey.utils.ui
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CountDownLatch

object StartupBlockManager {
    const val TAG = "StartupBlockManager"

    enum class MainActivityState {
        UNKNOWN,

        BLOCKED,

        // load main ui view
        LOAD_MAIN_VIEW,

        // interface ui has loaded
        LOADED
    }

    private var mainActivityRef: MainActivity? = null
    private var mainActivityState = MainActivityState.UNKNOWN
    /**
     * Opened by the activity hook; because its count is one, every later await returns at once.
     */
    private val mainActivityAwaitLatch = CountDownLatch(1)
    /**
     * Opened only after the privacy and permission steps call back, or are skipped.
     */
    private val processStartAwaitLatch = CountDownLatch(1)

    /**
     * Runs on the thread of the calling chain, here the background scheduler. It emits true
     * whether or not a splash is started, so a missing splash never stalls startup.
     */
    private fun handleSplash(activity: MainActivity) = Single.fromCallable {
        if (BaseContext.get().getManager(SplashManager::class.java).hasValidSplashes()) {
            BaseContext
                    .get()
                    .getManager(SplashManager::class.java)
                    .getValidSplash()
                    ?.let { splashModel ->
                        Intent(activity, SplashActivity::class.java).apply {
                            putExtra("ARG_SPLASH_INFO", splashModel as Parcelable)
                            putExtra("RG_SPLASH_IMG_PATH",
                                    BaseContext
                                            .get()
                                            .getManager(SplashManager::class.java)
                                            .getSplashImgPath(splashModel))
                        }.let {
                            activity.startActivity(it)
                            // Zero animation resources turn off the transition into the splash.
                            activity.overridePendingTransition(0, 0)
                        }
                    }
        }
        true
    }!!

    /**
     * Holds the main activity back until the startup checks have finished,
     * then shows a valid splash if there is one.
     */
    fun getMainActivityLazyLoadHook(activity: MainActivity): Completable {
        // subscribeOn runs this callable on the main thread.
        return Single.fromCallable {
            mainActivityState = MainActivityState.BLOCKED
            mainActivityRef = activity
            // Wakes the process hook if it is blocked waiting for the activity.
            mainActivityAwaitLatch.countDown()
            true
        }!!
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(RxSchedulers.background())
                .flatMap {
                    // Blocks a background thread rather than the main thread until the process
                    // hook opens its latch.
                    return@flatMap Single.create<Boolean> {
                        // 等待启动逻辑检测
                        processStartAwaitLatch.await()
                        mainActivityRef = null
                        it.onSuccess(true)
                    }
                }.flatMap {
                    return@flatMap handleSplash(activity)
                }.observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Runs on the main thread after any splash launch. LOADED is set only later,
                    // through markMainActivityInterfaceLoaded.
                    mainActivityState = MainActivityState.LOAD_MAIN_VIEW
                    true
                }
                .ignoreElement()!!
    }

    fun getProcessStartedBeforeHook(): Completable {
        return Single.create<Boolean> { emitter ->
            MOODatabase.mergeUserDatabaseFromOldVersion()
            // When both privacy steps are already done, the hook finishes without waiting for or
            // touching the activity.
            if (BaseContext.get().getManager(PrivacyManager::class.java).hasPromote()
                && BaseContext.get().getManager(PrivacyManager::class.java).hasShowPermissionRequest()) {
                emitter.onSuccess(true)
            } else {
                val mainActivity =
                    if (mainActivityRef != null) {
                        mainActivityRef
                    } else {
                        // Blocks this background thread until the activity hook stores its
                        // activity.
                        mainActivityAwaitLatch.await()
                        mainActivityRef
                    }
                mainActivityRef = null

                // A null activity means there is no UI to show dialogs on, so startup is released
                // without them.
                if (mainActivity == null) {
                    emitter.onSuccess(true)
                } else {
                    // The dialogs run on the UI thread. The emitter succeeds only after both
                    // callbacks fire.
                    ui {
                        BaseContext.get().getManager(PrivacyManager::class.java).checkOrShowPrivacyPromoteDialog(mainActivity) {
                            BaseContext.get().getManager(PrivacyManager::class.java).checkRequestPermissionForStartup(mainActivity) {
                                emitter.onSuccess(true)
                            }
                        }
                    }
                }
            }
        }.subscribeOn(RxSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                processStartAwaitLatch.countDown()
            }
            .ignoreElement()!!
    }

    fun hasMainActivityInterfaceLoaded() = mainActivityState == MainActivityState.LOADED

    fun markMainActivityInterfaceLoaded() {
        mainActivityState = MainActivityState.LOADED
    }
}
