/*
 * Keeps the signed-in User for the app: it restores the user from the local database and refreshes
 * the session on pause events, runs the interactive SDK sign-in flows, and persists the results
 * through UserDatabase and UserPreferences. Every state change goes through dispatch. It emits a
 * LoginStatus on a plain stream and a replaying stream, reschedules the key-refresh timer on a
 * main-looper Handler and records the uin. In the main process those emissions are rebroadcast as
 * a package-restricted intent. The player process receives them and reloads the user from the
 * database instead of calling the server. onCreate must run before anything else, because it
 * assigns the lateinit context, config, db and sp.
 */
package com.tencent.blackkey.backend.frameworks.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.tencent.blackkey.backend.adapters.SnsApiManager
import com.tencent.blackkey.backend.adapters.error.ErrorCodeException
import com.tencent.blackkey.backend.adapters.error.QqShareAdapter
import com.tencent.blackkey.backend.adapters.wx.WXApiWrapper
import com.tencent.blackkey.backend.frameworks.login.LoginFacade.LoginResponse
import com.tencent.blackkey.backend.frameworks.login.event.LoginEvent
import com.tencent.blackkey.backend.frameworks.login.model.MusicKeyData
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.login.persistence.UserDatabase
import com.tencent.blackkey.backend.frameworks.login.step.LoginException
import com.tencent.blackkey.backend.frameworks.login.step.LoginStepType
import com.tencent.blackkey.backend.frameworks.login.step.MusicKeyStep
import com.tencent.blackkey.common.frameworks.moduler.Export
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.ThrowableUtils
import com.tencent.blackkey.component.logger.L
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.PauseEvent
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 用户管理。由 Main Process 管理用户状态，再向 其它进程 进行 IPC 广播
 */
@Suppress("NestedLambdaShadowedImplicitParameter")
@Export(config = LoginFacade::class)
@LifecycleDependency(event = PauseEvent::class)
class UserManager : IManager {

    companion object {
        private const val TAG = "UserManager"

        /**
         * 触发重新刷新登录的事件
         */
        private const val PERIOD_REFRESH_KEY = 2 * 60 * 60 * 1000L


        /**
         * Thirty days in milliseconds. recover uses it to decide whether an auth error is
         * reported: it is reported only while less than this much time has passed since the
         * refresh token was last saved.
         */
        private const val WX_TOKEN_EXPIRATION = 30 * 24 * 60 * 60 * 1000L

        /**
         * The same action string is used by the main-process sender and by the player-process
         * IntentFilter; the "loginStatus" extra carries LoginStatus.name.
         */
        const val BROADCAST_ACTION_USER_CHANGED = "BROADCAST_ACTION_USER_CHANGED"

        /**
         * Does a linear search by code. An unknown code returns null rather than None: 0 gives
         * None, and any code not listed in DeleteState gives null.
         */
        fun findDeleteState(code: Int): DeleteState? {
            return DeleteState.values().find { it.code == code }
        }

        /**
         * Keys the User by the request's musicId as a string, then layers token, session info and
         * status onto it in that order. A response whose getRequest() is null throws here.
         */
        private fun buildUser(loginResponse: LoginResponse, type: LoginType): User {
            val request = loginResponse.getRequest()!!
            return User(request.musicId.toString(), type).also {
                it.updateFromToken(request)
                it.updateFromUserInfo(loginResponse.getSession())
                it.updateFromStatus(loginResponse.getError())
            }
        }
    }

    /**
     * Assigned in onCreate from config.getUserDatabase(context). logout and auth failures wipe it
     * with deleteAll.
     */
    private lateinit var db: UserDatabase

    private lateinit var context: ModularContext
    private lateinit var sp: UserPreferences
    /**
     * Makes dispatch start observeCgiResponse only once, on the first status it emits, so session
     * events are not watched before any status exists.
     */
    private var hasObserveCgiResponse = false
    /**
     * Null means logged out; isLogin() checks only this field.
     */
    private var user: User? = null
    private lateinit var config: LoginFacade
    /**
     * True while an interactive SDK login is in flight. observeCgiResponse stays quiet meanwhile.
     */
    private var isLoggingIn = false
    /**
     * Set to true by every non-NULL dispatch. It is cleared after one attachUserManager call, so a
     * burst of session events notifies only once until the next non-NULL dispatch.
     */
    private var needNotifyLoginExpired = false
    private val userLock = Any()

    /**
     * subscribeSdkLogin branches on AccountDeleting: it either stops with result 3 or runs
     * cancelDelete first, depending on the caller's consent.
     */
    enum class DeleteState(val code: Int) {
        None(0),

        /**
         * 即将注销
         */
        AccountDeleting(20251),

        /**
         * 注销已恢复
         */
        AccountRecreated(20252)
    }

    /**
     * The code paths set the codes this way: 4 when the SDK app is not installed; 3 on user
     * cancel, or on AccountDeleting without consent to cancel the deletion; 2 with an exception on
     * any failed step; 1 after the user is stored.
     */
    data class LoginResult(
        // 1-login, 2-login_failed, 3-cancel, 4-sdk not installed
        val result: Int,
        // 在 2-login_failed 时存在
        val exception: LoginException?,
        // 在 1-login, 2-login_failed 时存在
        val deleteState: DeleteState? = null
    ) {
        companion object
    }

    /**
     * A hot stream with no replay, so subscribers see only later statuses. In the main process it
     * drives the cross-process broadcast, so every dispatch, repeats included, is sent.
     */
    private val _source = PublishSubject.create<LoginStatus>()
    /**
     * Replays the latest status to new subscribers. The public view drops consecutive duplicates
     * per subscriber, so LOGIN followed by LOGIN is delivered once.
     */
    private val _sourceSticky = BehaviorSubject.create<LoginStatus>()
    val sourceSticky: Observable<LoginStatus> = _sourceSticky.distinctUntilChanged()

    val source: Observable<LoginStatus>
        get() = _source

    /**
     * Both runnables run on the main thread. onDestroy removes every pending callback from this
     * handler.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Fires PERIOD_REFRESH_KEY (two hours) after the last non-NULL dispatch. A successful refresh
     * dispatches REFRESH_KEY, which reschedules it, so while logged in the key is refreshed every
     * two hours until a refresh fails.
     */
    private val refreshKeyRunnable = Runnable {
        L.i(TAG, "[refreshKeyRunnable] run")
        refreshLoginMusicKey()
    }
    /**
     * Errors become false through onErrorReturn so nothing reaches an unhandled error path.
     * refreshUser itself dispatches REFRESH on both outcomes when a user is cached.
     */
    private val refreshUserRunnable = Runnable {
        L.i(TAG, "[refreshUserRunnable] run")
        refreshUser()
            .map { true }
            .onErrorReturn { false }
            .subscribe()
    }

    /**
     * Holds every chain of a manual login, nested chains included. cancelLogin clears it without
     * disposing the parent, and onDestroy disposes it through disposable.
     */
    private val manualLoginDisposable = CompositeDisposable()

    private val disposable: CompositeDisposable = CompositeDisposable().also {
        it.add(manualLoginDisposable)
    }

    private fun cancelRefreshLoginKey() {
        L.i(TAG, "[cancelRefreshLoginKey]")
        refreshHandler.removeCallbacks(refreshKeyRunnable)
    }

    /**
     * Only the main and player processes take part; other processes neither send nor receive. The
     * main process subscribes to source, so player-process dispatches never echo back. setPackage
     * limits delivery to this app, and the receiver is registered not exported.
     */
    private fun createBroadcast() {
        if (BaseContext.get().processInfo.isMainProcess) {
            L.i(TAG, "[handleCreateBroadcast] isInMainProcess, register sender")
            disposable.add(source.subscribe { status ->
                val s = status.name
                // Catching here keeps the subscription alive; a throwing sendBroadcast inside
                // onNext would otherwise end this subscription and stop later broadcasts.
                try {
                    val application = BaseContext.get().application
                    val intent = Intent()
                    intent.action = BROADCAST_ACTION_USER_CHANGED
                    intent.setPackage(application.packageName)
                    intent.putExtra("loginStatus", s)
                    application.sendBroadcast(intent)
                } catch (e: Throwable) {
                    L.e(TAG, "[onCreate]", e)
                }
            })
        } else if (BaseContext.get().processInfo.isPlayerProcess) {
            L.i(TAG, "[handleCreateBroadcast] isInPlayerProcess, register receiver")
            try {
                BaseContext.get().application.registerReceiver(playerProcessEventReceiver, IntentFilter(BROADCAST_ACTION_USER_CHANGED), Context.RECEIVER_NOT_EXPORTED)
            } catch (e: Throwable) {
                L.e(TAG, "[onCreate]", e)
            }
        }
    }

    /**
     * Only the player process registered a receiver. The main-process sender subscription ends
     * when onDestroy disposes disposable.
     */
    private fun destroyBroadcast() {
        if (BaseContext.get().processInfo.isPlayerProcess) {
            try {
                BaseContext.get().application.unregisterReceiver(playerProcessEventReceiver)
            } catch (e: Throwable) {
                L.e(TAG, "[onDestroy]", e)
            }
        }
    }

    /**
     * Steps, in order: emit to both streams, reschedule the timers, save the uin, arm the expiry
     * notification, and start session observation once. For LOGIN and REFRESH, scheduleRefresh
     * dereferences user with !!, so callers assign user before dispatching those. This runs on the
     * caller's thread, usually an io thread.
     */
    internal fun dispatch(status: LoginStatus) {
        _source.onNext(status)
        _sourceSticky.onNext(status)
        scheduleRefresh(status)
        if (status != LoginStatus.NULL) {
            // A non-NULL status with no cached user saves "". NULL never overwrites the value, so
            // getLastUin still returns the last uin after logout.
            sp.saveUin(user?.uin ?: "")
        }
        needNotifyLoginExpired = status != LoginStatus.NULL
        if (!hasObserveCgiResponse) {
            hasObserveCgiResponse = true
            disposable.add(
                observeCgiResponse()
            )
        }
    }

    /**
     * Resolved through SnsApiManager on each read.
     */
    private val qqApi: QqShareAdapter
        get() {
            return context.createManager(SnsApiManager::class.java).qqApi
        }

    private val wxApi: WXApiWrapper
        get() {
            return context.createManager(SnsApiManager::class.java).wxApi
        }

    /**
     * The install check comes first, so a missing app gives 4 even when activity is null. A null
     * activity gives 2. isLoggingIn is set only after both checks pass, and doFinally clears it
     * when the SDK step ends, before the server exchange.
     */
    private fun loginQq(activity: Activity?, isCancelAccountDeleting: Boolean, callback: (LoginResult) -> Unit) {
        if (!qqApi.api.isQQInstalled(qqApi.context)) {
            callback.invoke(LoginResult(4, null, null))
            return
        }

        if (activity == null) {
            callback.invoke(
                LoginResult(
                    2,
                    LoginException(LoginStepType.STEP_SDK, message = "Activity为空"),
                    null
                )
            )
            return
        }
        isLoggingIn = true

        // Sentinel identity-compared with ===. When the SDK completes without a token,
        // defaultIfEmpty substitutes it, and that case is treated as a user cancel.
        val cancel = Any()
        val loginType = LoginType.QQ

        manualLoginDisposable.add(
            qqApi.login(activity)
                .doFinally {
                    isLoggingIn = false
                }
                .defaultIfEmpty(cancel)
                .subscribe({ token ->
                    if (token === cancel) {
                        // 主动取消
                        callback(LoginResult(3, null, null))
                    } else {
                        // 授权成功
                        val loginSingle = config.loginWithCredentials(loginType, token.toString(), qqApi.appId)
                            .observeOn(Schedulers.io())
                        subscribeSdkLogin(isCancelAccountDeleting, loginType, loginSingle, callback)
                    }
                }, { e ->
                    if (e is ErrorCodeException) {
                        callback(
                            LoginResult(
                                2,
                                LoginException(LoginStepType.STEP_SDK, e.code, e.message ?: ""),
                                null
                            )
                        )
                    } else {
                        callback(LoginResult(2, LoginException(LoginStepType.STEP_SDK, message = e.localizedMessage), null))
                    }
                })
        )
    }

    /**
     * Needs no Activity; the outcome arrives through the sendAuth callback keyed by errCode. On
     * cancel or error, isLoggingIn is cleared at once. On success it stays true until the
     * credential Single terminates (doAfterTerminate), which excludes the later profile fetch.
     */
    private fun loginWx(isCancelAccountDeleting: Boolean, callback: (LoginResult) -> Unit) {
        L.i(TAG, "[login] ")
        if (!wxApi.isWxInstalled()) {
            callback.invoke(LoginResult(4, null, null))
            return
        }

        isLoggingIn = true

        wxApi.sendAuth("test") {
            when (it.errCode) {
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    isLoggingIn = false
                    callback.invoke(LoginResult(3, null, null))
                }

                BaseResp.ErrCode.ERR_OK -> {
                    // 授权成功
                    val loginType = LoginType.WECHAT
                    val loginSingle = config.loginWithCredentials(loginType, it.code, wxApi.appId)
                        .observeOn(Schedulers.io())
                        .doAfterTerminate {
                            isLoggingIn = false
                        }
                    subscribeSdkLogin(isCancelAccountDeleting, loginType, loginSingle, callback)
                }

                else -> {
                    isLoggingIn = false
                    val e = LoginException(LoginStepType.STEP_SDK, it.errCode, it.errStr ?: "")
                    // Unknown SDK codes are recorded in statistics and in logError before the
                    // caller gets result 2 with the SDK errCode.
                    context.statistics.onEvent(LoginEvent.Failure(e, "manual", sp))
                    config.logError(e, "manual")
                    callback.invoke(LoginResult(2, e, null))
                }
            }
        }
    }

    /**
     * Ignores the event payload; any event counts. It calls attachUserManager once when a status
     * was armed, a user is cached and no manual login runs. The empty error handler ends the
     * subscription, and because hasObserveCgiResponse stays true it is not started again.
     */
    private fun observeCgiResponse(): Disposable {
        return config.observeSessionEvents()
            .observeOn(Schedulers.io())
            .subscribe({
                if (needNotifyLoginExpired && user != null && !isLoggingIn) {
                    L.i(TAG, "[observeCgiResponse] code=${1000}, notify")
                    config.attachUserManager(this)
                    needNotifyLoginExpired = false
                }
            }, {})
    }

    /**
     * Fire-and-forget. Success dispatches REFRESH_KEY through refreshLoginKey and so rearms the
     * timer. An error is only logged, so no new timer is posted until some other dispatch happens.
     */
    @SuppressLint("CheckResult")
    private fun refreshLoginMusicKey() {
        if (!isLogin()) {
            return
        }

        refreshLoginKey()
            .subscribe({
            }, { e ->
                L.e(TAG, "[refreshLoginMusicKey] ", e)
            })
    }

    /**
     * Parses unionId as "yyyy-MM-dd HH:mm:ss" in the default time zone. A blank value returns, and
     * a parse failure is logged and returns. A refresh is scheduled only when that instant is in
     * the future and less than 24 hours away: 3,600,000 ms ahead schedules refreshUser at
     * 3,605,000 ms; 30 hours ahead schedules nothing until a later LOGIN or REFRESH re-checks.
     */
    private fun scheduleReFreshExpiredStatus(user: User) {

        if (user.unionId.isBlank()) {
            return
        }

        val now = System.currentTimeMillis()

        val expiredTime = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(user.unionId).time
        } catch (e: Exception) {
            // ParseException(format), NullPointerException(null value)
            L.e(TAG, e, "failed to parse vip_end_time")
            return
        }

        // Once the refresh runs five seconds past the expiry, its REFRESH dispatch finds the time
        // already passed, so it does not schedule itself again.
        if (expiredTime > now) {
            val delay = expiredTime - now
            if (delay < 24 * 3600 * 1000L) {
                val refreshDelay = delay + 5000
                L.i(TAG, "[scheduleReFreshExpiredStatus] vip is about to be expired," +
                        " refreshUser() will be called after $refreshDelay ms")
                // Removing first keeps at most one pending refreshUserRunnable.
                refreshHandler.removeCallbacks(refreshUserRunnable)
                refreshHandler.postDelayed(refreshUserRunnable,
                    refreshDelay)
            }
        }
    }

    /**
     * LOGIN and REFRESH re-check the expiry. Every non-NULL status, REFRESH_KEY included, restarts
     * the key timer. NULL cancels only the key timer.
     */
    private fun scheduleRefresh(status: LoginStatus) {
        L.i(TAG, "scheduleRefresh, status: ${status.name}")
        if (status == LoginStatus.LOGIN || status == LoginStatus.REFRESH) {
            // user 直到 LOGIN 或者 REFRESH 的时候才会非 null
            scheduleReFreshExpiredStatus(user!!)
        }
        if (status != LoginStatus.NULL) {
            scheduleRefreshLoginKey()
        } else {
            cancelRefreshLoginKey()
        }
    }

    /**
     * Remove-then-post pushes the next key refresh a full period past the latest non-NULL
     * dispatch.
     */
    private fun scheduleRefreshLoginKey() {
        refreshHandler.removeCallbacks(refreshKeyRunnable)
        refreshHandler.postDelayed(refreshKeyRunnable,
            PERIOD_REFRESH_KEY)
    }

    /**
     * The credential Single yields key data and a DeleteState. AccountDeleting without consent
     * returns 3, carrying the state so the caller can ask. With consent, cancelDelete runs before
     * fetchResponse. Otherwise fetchResponse runs directly. On success the user is built, stored
     * and dispatched as LOGIN.
     */
    private fun subscribeSdkLogin(
        isCancelAccountDeleting: Boolean,
        loginType: LoginType,
        loginSingle: Single<Pair<MusicKeyData, DeleteState>>,
        callback: (LoginResult) -> Unit
    ) {
        manualLoginDisposable.add(
            loginSingle.subscribe({ response ->
                L.i(TAG, "[login] response=%s", response)
                if (response.second == DeleteState.AccountDeleting && !isCancelAccountDeleting) {
                    callback.invoke(LoginResult(3, null, response.second))
                } else {
                    // Ensures one callback per failure. If cancelDelete fails, its hook reports
                    // and sets the flag, andThen never subscribes fetchResponse, and the terminal
                    // handler sees the flag and stays silent. The same holds when fetchResponse
                    // fails.
                    var failureReported = false
                    val cancelDeletion = if (response.second == DeleteState.AccountDeleting && isCancelAccountDeleting) {
                        // 取消注销
                        cancelDelete(response.first, loginType).doOnError {
                            L.e(TAG, it, "failed to cancelDelete")
                            failureReported = true
                            callback.invoke(
                                LoginResult(
                                    2,
                                    LoginException(
                                        LoginStepType.STEP_CANCEL_DELETE_ACCOUNT,
                                        (it as? ModuleRespException)?.code ?: -1,
                                        "取消注销帐号错误"
                                    ),
                                    null
                                )
                            )
                        }
                    } else {
                        Completable.complete()
                    }

                    // Added to manualLoginDisposable as well, so cancelLogin also aborts this
                    // inner chain.
                    manualLoginDisposable.add(cancelDeletion.andThen(config.fetchResponse(response.first)
                        .doOnError {
                            L.e(TAG, it, "failed to fetchUserBasicInfo")
                            failureReported = true
                            callback.invoke(
                                LoginResult(
                                    2,
                                    LoginException(LoginStepType.STEP_PROFILE, (it as? ModuleRespException)?.code ?: -1, "获取用户信息错误"),
                                    null
                                )
                            )
                        })
                        .subscribe({ loginResponse ->
                            val newUser = buildUser(loginResponse, loginType)
                            // The database write, the field assignment and the dispatch happen
                            // together with respect to logout and recover. The callback (result 1)
                            // runs on an io thread while the lock is held, before LOGIN is
                            // emitted.
                            synchronized(userLock) {
                                L.i(TAG, "[login] user=%s", newUser)
                                L.e(TAG, "[login] authst and refreshToken updated")
                                // A new manual login discards any stored refresh token; its saved
                                // time is left unchanged.
                                sp.clearRefreshToken()
                                db.getUserDao().upsert(newUser)
                                user = newUser
                                context.statistics.onEvent(LoginEvent.Success())
                                context.statistics.flush()
                                config.release()
                                callback.invoke(LoginResult(1, null, response.second))
                                dispatch(LoginStatus.LOGIN)
                            }
                        }, { e ->
                            L.e(TAG, e, "subscribeSdkLogin failed")
                            // A MusicKeyStep is passed to the caller as the exception itself.
                            // Retryable ones are also sent to reportLoginError, even when a step
                            // hook already reported the failure.
                            if (e is MusicKeyStep) {
                                if (e.isRetryable()) {
                                    config.reportLoginError(e.code, e.message.orEmpty(), e.detail)
                                }
                                if (!failureReported) {
                                    callback.invoke(
                                        LoginResult(2, e, response.second)
                                    )
                                }
                                return@subscribe
                            }
                            if (failureReported) {
                                return@subscribe
                            }

                            // Any other failure is wrapped as STEP_MUSICKEY with the original as
                            // cause.
                            callback.invoke(
                                LoginResult(
                                    2,
                                    LoginException(
                                        LoginStepType.STEP_MUSICKEY, cause = e
                                    ),
                                    response.second
                                )
                            )
                        }))
                }
            }, { e ->
                L.e(TAG, "[login] error and current user=" + user, e)
                // Credential exchange failed. toErrorResponse may supply a mapped exception;
                // otherwise STEP_SDK with code -1 is used. The failure is reported to statistics
                // after the callback.
                val throwable = config.toErrorResponse(e)
                    ?: LoginException(LoginStepType.STEP_SDK, -1, "获取登录小票错误")
                callback.invoke(
                    LoginResult(2, throwable, null)
                )
                context.statistics.onEvent(LoginEvent.Failure(e, "manual", sp))
                config.logError(e, "manual")
            })
        )
    }

    /**
     * Logs uin() of the currently cached user, which is "" during a first login.
     */
    fun cancelDelete(key: MusicKeyData, type: LoginType): Completable {
        L.i(TAG, "cancel delete: ${uin()}")
        return config.login(key, type)
            .doOnComplete {
                L.i(TAG, "deletion has been cancelled")
            }.doOnError {
                L.e(TAG, it, "failed to cancel deletion")
            }
    }

    /**
     * Ignored once logged in. Otherwise it aborts the manual chains and emits NULL straight to
     * both streams, bypassing dispatch, so no timers, uin or notification flag change. The
     * main-process broadcast still fires.
     */
    fun cancelLogin() {
        if (isLogin()) {
            return
        }

        manualLoginDisposable.clear()
        _source.onNext(LoginStatus.NULL)
        _sourceSticky.onNext(LoginStatus.NULL)
    }

    /**
     * config.logout() runs first; local logout() runs only if it completes. logout() itself works
     * asynchronously on io, so this Completable completes before the database is actually cleared.
     */
    fun deleteAccount(): Completable {
        L.i(TAG, "account is being deleted: ${uin()}")
        return config.logout()
            .doOnComplete {
                L.i(TAG, "account deleted: ${uin()}")
            }.doOnError {
                L.e(TAG, it, "failed to delete account")
            }
            .andThen(Completable.fromAction {
                logout()
            })
    }

    /**
     * Returns the uin stored by the last non-NULL dispatch, which survives logout.
     */
    fun getLastUin(): String {
        return sp.getUin()
    }

    fun isLogin(): Boolean {
        return user != null
    }

    /** isLogin() as the property that Kotlin callers read. */
    val isLogin: Boolean
        /**
         * JvmName gives the getter a distinct JVM name, because the default isLogin() getter would
         * clash with the function of the same signature.
         */
        @JvmName("isLoginProperty") get() = isLogin()

    /**
     * True when more than PERIOD_REFRESH_KEY has passed since the stored time: stored three hours
     * ago gives true, one hour ago gives false.
     */
    fun isLoginKeyExpired(): Boolean {
        val now = System.currentTimeMillis()
        return now - sp.getLastUpdateKeyTime() > PERIOD_REFRESH_KEY
    }

    /**
     * activity is used only by the LoginType.QQ path. LoginType.PHONE fails immediately with
     * result 2 and STEP_UNKNOWN.
     */
    fun login(
        activity: Activity?,
        loginType: LoginType,
        cancelAccountDeleting: Boolean,
        callback: (LoginResult) -> Unit
    ) {
        when (loginType) {
            LoginType.WECHAT -> loginWx(cancelAccountDeleting, callback)
            LoginType.QQ -> loginQq(activity, cancelAccountDeleting, callback)
            LoginType.PHONE -> {
                callback.invoke(
                    LoginResult(2, LoginException(LoginStepType.STEP_UNKNOWN, -1, "暂不支持电话号码登录"), null)
                )
            }

        }
    }

    /**
     * Runs on io under userLock. It clears the field, the key time, the refresh token and all
     * rows, then dispatches NULL, which cancels the key timer. Tracked by disposable so onDestroy
     * cancels a pending run.
     */
    fun logout() {
        L.i(TAG, "[logout] ")
        disposable.add(
            Completable.fromAction {
                synchronized(userLock) {
                    user = null
                    sp.clearLastUpdateKeyTime()
                    sp.clearRefreshToken()
                    db.getUserDao().deleteAll()
                    dispatch(LoginStatus.NULL)
                }
            }
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

    /**
     * config must come first because db is obtained from it. db and sp are set before
     * restoreSession receives this manager, so any call it makes back finds them initialized.
     * createBroadcast runs last.
     */
    override fun onCreate(context: ModularContext) {
        this.context = context
        this.config = context.getManager(LoginFacade::class.java)
        db = config.getUserDatabase(context)
        sp = UserPreferences(context.application)
        config.restoreSession(context, this)
        createBroadcast()
    }

    /**
     * The null token removes every callback and message from refreshHandler. Disposing disposable
     * also disposes manualLoginDisposable and the broadcast sender.
     */
    override fun onDestroy(context: ModularContext) {
        refreshHandler.removeCallbacksAndMessages(null)
        disposable.dispose()
        config.clearSession(context)
        destroyBroadcast()
    }

    /**
     * On each PauseEvent the main process recovers through the server, while other processes only
     * reread the database row.
     */
    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)

        if (event is PauseEvent) {
            if (BaseContext.get().processInfo.isMainProcess) {
                recover()
            } else {
                recoverFromDB()
            }
        }
    }

    /**
     * Maybe.fromCallable treats a null row as empty; doOnEvent then sees both arguments null and
     * dispatches NULL. Otherwise the row becomes user, refreshSession uses the app id chosen by
     * type, fetchResponse follows, and the result is rebuilt into a new User and dispatched as
     * LOGIN.
     */
    fun recover() {
        disposable.add(
            Maybe.fromCallable {
                val u = db.getUserDao().getUser()
                L.i(TAG, "[recover] init user=$u")
                user = u
                u
            }.flatMap { u ->
                config.refreshSession(u, if (u.type == LoginType.WECHAT) wxApi.appId else qqApi.appId)
                    .flatMap {
                        config.fetchResponse(it)
                    }
                    .toMaybe()
            }
                .observeOn(Schedulers.io())
                .doOnEvent { response, throwable ->
                    if (response == null && throwable == null) {
                        dispatch(LoginStatus.NULL)
                    }
                }
                .doOnSuccess { loginResponse ->
                    L.i(TAG, "[recover] response: $loginResponse")
                    synchronized(userLock) {
                        val request = loginResponse.getRequest()!!
                        // The type comes from the cached row. When strMusicId differs from the
                        // stored email, the refresh token is cleared before the comparison below.
                        // A token that differs from the stored one is then saved along with the
                        // current time.
                        val u = User(request.musicId.toString(), user!!.type)
                            .also {
                                if (request.strMusicId != user?.email) {
                                    sp.clearRefreshToken()
                                }

                                it.updateFromToken(request)
                                if (request.refreshToken != sp.getRefreshToken()) {
                                    sp.saveRefreshToken(request.refreshToken.orEmpty())
                                    sp.saveRefreshTokenTime(System.currentTimeMillis())
                                }
                                it.updateFromUserInfo(loginResponse.getSession())
                                it.updateFromStatus(loginResponse.getError())
                            }
                        L.i(TAG, "[recover] remote result user=$user")
                        db.getUserDao().upsert(u)
                        user = u
                        context.statistics.onEvent(LoginEvent.Success())
                        config.release()
                        dispatch(LoginStatus.LOGIN)
                    }
                }
                .subscribe({
                }, { throwable ->
                    val ce = ThrowableUtils.getRootCause(throwable)
                    if (!config.isAuthError(throwable) || System.currentTimeMillis() - sp.getRefreshTokenTime() < WX_TOKEN_EXPIRATION) {
                        context.statistics.onEvent(LoginEvent.Failure(ce, "auto", sp))
                        config.logError(throwable, "auto")
                    }

                    L.e(TAG, "[recover] error and current user=" + user, ce)

                    // Auth errors drop the cached user and the rows, and dispatch NULL only if a
                    // user was present. Other errors keep the cached user and dispatch LOGIN, so
                    // an offline start stays logged in.
                    if (config.isAuthError(throwable)) {
                        synchronized(userLock) {
                            if (user != null) {
                                user = null
                                db.getUserDao().deleteAll()
                                dispatch(LoginStatus.NULL)
                            }
                        }
                        config.onLoggedOut()
                    } else if (user != null) {
                        dispatch(LoginStatus.LOGIN)
                    }
                })
        )
    }

    /**
     * Reads from the database only, with no network call; used outside the main process. Only the
     * assignment is locked; dispatch reads user afterwards.
     */
    fun recoverFromDB() {
        Schedulers.io().scheduleDirect {
            val u = db.getUserDao().getUser()
            L.i(TAG, "[recoverFromDB] init user=$u")
            synchronized(userLock) { user = u }
            dispatch(if (user != null) LoginStatus.LOGIN else LoginStatus.NULL)
        }
    }

    /**
     * Runs on the main thread. A missing or unknown extra ends up in the catch (!! included), and
     * the broadcast is ignored. The database read moves to io.
     */
    private val playerProcessEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (BaseContext.get().processInfo.isPlayerProcess && intent != null) {
                if (intent.action == BROADCAST_ACTION_USER_CHANGED) {

                    val loginStatus = try {
                        LoginStatus.valueOf(intent.getStringExtra("loginStatus")!!)
                    } catch (e: Throwable) {
                        // 无法识别这个 字符串
                        return
                    }

                    Schedulers.io().scheduleDirect {
                        val user = db.getUserDao().getUser()

                        // For a non-NULL status with no row, or a row whose uin is null or empty,
                        // the status is dispatched with the cached user left as is. Otherwise the
                        // cached user becomes the row that was read.
                        if (loginStatus != LoginStatus.NULL) {
                            if (user == null) {
                                dispatch(loginStatus)
                                return@scheduleDirect
                            } else if (user.uin?.isNotEmpty() != true) {
                                dispatch(loginStatus)
                                return@scheduleDirect
                            }
                        }
                        L.i(TAG, "[ipcEventReceiver->onReceive] loginStatus changed: $loginStatus, user: $user")
                        synchronized(userLock) {
                            this@UserManager.user = user
                        }
                        dispatch(loginStatus)
                    }
                }
            }
        }
    }

    /**
     * needNotifyLoginExpired is cleared only for the in-flight window, since the REFRESH_KEY
     * dispatch on success arms it again. The token is updated in place on the snapshot object,
     * which is then upserted. Without a user, an error Single is returned rather than thrown.
     */
    fun refreshLoginKey(): Single<MusicKeyData> {
        val currentUser: User? = user
        if (currentUser != null) {
            needNotifyLoginExpired = false // 手动触发刷新不应该弹窗
            return config.refreshSession(currentUser, if (currentUser.type == LoginType.WECHAT) wxApi.appId else qqApi.appId)
                .observeOn(Schedulers.io())
                .map {
                    L.i(TAG, "[refreshLoginMusicKey] refresh finish, data: $it")
                    if (currentUser.email != it.strMusicId) {
                        sp.clearRefreshToken()
                    }
                    currentUser.updateFromToken(it)
                    db.getUserDao().upsert(currentUser)
                    dispatch(LoginStatus.REFRESH_KEY)
                    it
                }
        }
        return Single.error(LoginException(LoginStepType.STEP_MUSICKEY, message = "can not refresh login key before login"))
    }

    /**
     * fetchResponse is called even when no user is cached. On success the cached object is updated
     * in place, upserted and dispatched as REFRESH. On failure REFRESH is still dispatched when a
     * user exists, so the expiry check reruns on the cached data.
     */
    fun refreshUser(): Single<LoginResponse> {

        return config.fetchResponse(null)
            .observeOn(Schedulers.io())
            .doOnSuccess { loginResponse ->
                L.i(TAG, "[refreshUser] success. ")
                user?.run {
                    updateFromUserInfo(loginResponse.getSession())
                    updateFromStatus(loginResponse.getError())
                    db.getUserDao().upsert(this)
                    dispatch(LoginStatus.REFRESH)
                }
            }.doOnError {
                L.i(TAG, "[refreshUser]", it)
                if (user != null) {
                    dispatch(LoginStatus.REFRESH)
                }
            }
    }

    /**
     * isLogin() is checked first, so sameUser("") is false while logged out, although uin()
     * returns "".
     */
    fun sameUser(uin: String): Boolean {
        return isLogin() && uin() == uin
    }

    /**
     * REFRESH is dispatched synchronously under the lock, while the upsert of the snapshot runs
     * later on io. Observers may therefore see REFRESH before the row is written.
     */
    fun save() {
        synchronized(userLock) {
            val toSave = user
            if (toSave != null) {
                dispatch(LoginStatus.REFRESH)
                Completable.fromAction {
                    db.getUserDao().upsert(toSave)
                }.subscribeOn(Schedulers.io())
                    .subscribe()
            }
        }
    }

    /**
     * "" when logged out or when the cached uin is null.
     */
    fun uin(): String = user?.uin ?: ""

    /**
     * Returns the live object, which refreshUser and refreshLoginKey mutate in place.
     */
    fun user(): User? = user

}
