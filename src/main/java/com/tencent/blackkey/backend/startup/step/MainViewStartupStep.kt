/*
 * Coordinates app start-up through two Rx chains that wait on each other via two single-use
 * latches. loadMainView stores the MainActivity on the main thread, sets the state to BLOCKED and
 * opens activityLatch, then waits on a background thread for completionLatch. runStartup runs on
 * the background scheduler and checks the privacy prompt and permission request flags. When either
 * is still pending, it waits for the stored activity, runs both prompts on the main thread, and
 * then opens completionLatch. Once that latch opens, loadMainView launches a splash screen if a
 * valid one exists and sets the state to LOAD_MAIN_VIEW; only markLoaded moves it to LOADED.
 */
package com.tencent.blackkey.backend.startup.step

import android.content.Intent
import android.os.Parcelable
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.usecase.main.MainActivity
import com.tencent.blackkey.frontend.usecase.splash.SplashActivity
import com.tencent.blackkey.frontend.usecase.splash.SplashManager
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.BackgroundScheduler
import com.tencent.blackkey.persistence.database.DatabaseHolder
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

object MainViewStartupStep {

    /**
     * Moves forward only: BLOCKED when loadMainView starts, LOAD_MAIN_VIEW after the splash step,
     * and LOADED only through markLoaded.
     */
    enum class State {
        UNKNOWN,
        BLOCKED,
        LOAD_MAIN_VIEW,
        LOADED
    }

    /**
     * Both latches count from one and live in this object, so once opened they stay open for the
     * whole process and any later await returns at once.
     */
    private val activityLatch = CountDownLatch(1)
    private val completionLatch = CountDownLatch(1)

    private var state = State.UNKNOWN
        private set(value) {
            field = value
        }

    fun markLoaded() {
        state = State.LOADED
    }

    /**
     * Still false in LOAD_MAIN_VIEW; only markLoaded makes it true.
     */
    val isLoaded: Boolean
        get() = state == State.LOADED

    /**
     * fromCallable defers the splash lookup until subscription, which in loadMainView happens only
     * after completionLatch has opened.
     */
    private fun createSplashSingle(activity: MainActivity): Single<Boolean> {
        return Single.fromCallable(SplashLaunchCallable(activity))
    }

    private var mainActivity: MainActivity? = null

    fun runStartup(): Completable {
        return Single.create(PrivacyCheckSource)
            .subscribeOn(BackgroundScheduler.getScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .map(CountDownMapper)
            .ignoreElement()
    }

    fun loadMainView(activity: MainActivity): Completable {
        return Single.fromCallable(BlockStateCallable(activity))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(BackgroundScheduler.getScheduler())
            .flatMap(LatchAwaitMapper)
            .flatMap(LoadMainViewMapper(activity))
            .observeOn(AndroidSchedulers.mainThread())
            .map(LoadMainViewStateMapper)
            .ignoreElement()
    }

    /**
     * 检查隐私政策协议是否授权，是否拥有权限启动完整的App
     */
    private object PrivacyCheckSource : SingleOnSubscribe<Boolean> {
        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            DatabaseHolder.releaseResources()

            if (!BaseContext.getInstance().loadManager(PrivacyManager::class.java).hasPromote() ||
                !BaseContext.getInstance().loadManager(PrivacyManager::class.java).hasShowPermissionRequest()) {
                // 实际的启动参数
                val activity = if (mainActivity != null) {
                    mainActivity
                } else {
                    // No activity has been handed over yet, so this blocks the background thread
                    // until BlockStateCallable stores one and opens activityLatch.
                    activityLatch.await()
                    mainActivity
                }
                // Cleared after reading. If this source runs again with the latch already open and
                // no new activity stored, it reads null and succeeds without prompting.
                mainActivity = null

                if (activity == null) {
                    emitter.onSuccess(true)
                } else {
                    // The prompts are posted to the main thread because this source runs on the
                    // background scheduler. Success is emitted only from the permission callback,
                    // so completionLatch stays closed until both prompts have called back.
                    AsyncRunner.runOnMainThread {
                        // 处理隐私授权
                        BaseContext.getInstance().loadManager(PrivacyManager::class.java).checkOrShowPrivacyPromoteDialog(activity) {
                            // 处理权限请求
                            BaseContext.getInstance().loadManager(PrivacyManager::class.java).checkRequestPermissionForStartup(activity) {
                                emitter.onSuccess(true)
                            }
                        }
                    }
                }
            } else {
                emitter.onSuccess(true)
            }
        }
    }

    /**
     * Runs on the main thread after the privacy step and releases the wait in LatchAwaitSource.
     */
    private object CountDownMapper : Function<Boolean, Unit> {
        override fun apply(t: Boolean) {
            completionLatch.countDown()
        }
    }

    /**
     * Subscribed on the main thread. The activity is stored before countDown so that a waiting
     * PrivacyCheckSource reads it, not null.
     */
    private class BlockStateCallable(private val activity: MainActivity) : Callable<Boolean> {
        override fun call(): Boolean {
            state = State.BLOCKED
            mainActivity = activity
            activityLatch.countDown()
            return true
        }
    }

    private object LatchAwaitSource : SingleOnSubscribe<Boolean> {
        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            // Blocks a background-scheduler thread; if runStartup is never subscribed, this never
            // returns.
            completionLatch.await()
            emitter.onSuccess(true)
        }
    }

    private object LatchAwaitMapper : Function<Boolean, Single<Boolean>> {
        override fun apply(t: Boolean): Single<Boolean> {
            return Single.create(LatchAwaitSource)
        }
    }

    private class LoadMainViewMapper(private val activity: MainActivity) : Function<Boolean, Single<Boolean>> {
        override fun apply(t: Boolean): Single<Boolean> {
            return createSplashSingle(activity)
        }
    }

    private object LoadMainViewStateMapper : Function<Boolean, Boolean> {
        override fun apply(t: Boolean): Boolean {
            state = State.LOAD_MAIN_VIEW
            return true
        }
    }

    /**
     * Returns true in every case, so loadMainView completes whether or not a splash was shown.
     */
    private class SplashLaunchCallable(private val activity: MainActivity) : Callable<Boolean> {
        override fun call(): Boolean {
            // 发现有闪屏页则直接启动
            if (BaseContext.getInstance().loadManager(SplashManager::class.java).hasValidSplashes()) {
                BaseContext.getInstance().loadManager(SplashManager::class.java).getValidSplash()?.let {
                    val intent = Intent(activity, SplashActivity::class.java)
                    intent.putExtra("ARG_SPLASH_INFO", it as Parcelable)
                    intent.putExtra(
                        "RG_SPLASH_IMG_PATH",
                        BaseContext.getInstance().loadManager(
                            SplashManager::class.java
                        ).getSplashImgPath(it)
                    )
                    activity.startActivity(intent)
                    // Zero for both resources turns off the activity transition animation.
                    activity.overridePendingTransition(0, 0)
                }
            }
            return true
        }
    }
}
