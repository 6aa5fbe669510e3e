/*
 * Links a login attempt with the account-deletion cooling-off flow and reports outcomes to one
 * UserListener. login cancels any pending flow, hands the work to UserManager, and drops the
 * listener after its single callback. When the parsed login code is the cooling-off code,
 * handleCancelAccountDelete stores the login data and returns a Completable. That Completable
 * stays pending until cancelCoolingOff, a new login or onDestroy settles it. cancelCoolingOff and
 * resetAccount both send the stored data to the server, so loginData, stateListener and
 * cancelDeleteEmitter are state shared across every method.
 */
package com.tencent.blackkey.backend.user

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.adapters.login.LoginIdParser
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.model.MusicKeyData
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.frameworks.login.step.LoginException
import com.tencent.blackkey.backend.frameworks.login.step.LoginStepType
import com.tencent.blackkey.backend.frameworks.network.request
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single

class MOOLoginManager : IManager {

    companion object {
        const val TAG = "MOOLoginManager"
        /**
         * Codes compared against the result of LoginIdParser.parseLoginId in
         * handleCancelAccountDelete.
         */
        const val ERROR_CODE_COOLING_OFF = 20251
        const val ERROR_CODE_ACCOUNT_DELETE = 20252
        const val ERROR_CODE_SUCCESS = 0

        /**
         * Locally produced codes: 27873 fails an abandoned cooling-off Completable, and 27874 is
         * returned when no login data is stored.
         */
        const val ERROR_CODE_DELETE_ACCOUNT_CANCEL = 27873
        const val ERROR_CODE_NO_LOGIN_DATA = 27874
    }

    /**
     * Set only by the cooling-off and account-delete branches, and read for the access token and
     * music id by cancelCoolingOff and resetAccount.
     */
    private var loginData: MusicKeyData? = null
    /**
     * Listener of the current login; login sets it and its UserManager callback clears it after
     * one result.
     */
    private var stateListener: UserListener? = null

    // 冷静期流程中等待用户处理结果的Emitter
    private var cancelDeleteEmitter: CompletableEmitter? = null

    override fun onCreate(context: ModularContext) {
    }

    override fun onDestroy(context: ModularContext) {
        // The pending wait is failed before the state is cleared, so a subscriber of
        // handleCancelAccountDelete is not left waiting once the manager is gone.
        cancelDeleteEmitter?.onError(ModuleRespException(null, ERROR_CODE_DELETE_ACCOUNT_CANCEL))
        stateListener?.onLogin(
            UserManager.LoginResult(
                3,
                LoginException(LoginStepType.STEP_UNKNOWN, -1, "登录管理器已销毁")
            )
        )

        cancelDeleteEmitter = null
        stateListener = null
        loginData = null
    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    /**
     * With code 20251 the data is stored, the listener gets result 2, and the returned Completable
     * waits. With 20252 the data is stored for resetAccount but the Completable fails at once. Any
     * other code fails with that code.
     */
    fun handleCancelAccountDelete(data: MusicKeyData): Completable {
        val errorCode = LoginIdParser.parseLoginId(data)

        L.debug(TAG, "onHandleCancelAccountDelete errorCode: $errorCode")

        return when (errorCode) {
            ERROR_CODE_COOLING_OFF -> {
                this.loginData = data
                stateListener?.onLogin(
                    UserManager.LoginResult(
                        2,
                        LoginException(LoginStepType.STEP_MODULE_REQUEST, errorCode, "账号处于冷静期")
                    )
                )
                // The emitter is captured only when this Completable is subscribed; before that,
                // cancelCoolingOff finds it null and only logs. A second subscription replaces the
                // stored emitter.
                Completable.create { emitter ->
                    cancelDeleteEmitter = emitter
                }
            }
            ERROR_CODE_ACCOUNT_DELETE -> {
                loginData = data
                Completable.error(ModuleRespException(null, errorCode))
            }
            else -> {
                Completable.error(ModuleRespException(null, errorCode))
            }
        }
    }

    /**
     * With false, the waiting Completable fails with 27873, the data is dropped, and 0 is returned
     * without a request. With true, CancelAnnul is sent with the stored credentials.
     */
    fun cancelCoolingOff(cancelCooling: Boolean): Single<Int> {
        if (!cancelCooling) {
            // 提前终止对冷静期的处理，直接抛出异常
            cancelDeleteEmitter?.onError(ModuleRespException(null, ERROR_CODE_DELETE_ACCOUNT_CANCEL))
            cancelDeleteEmitter = null
            loginData = null

            return Single.just(ERROR_CODE_SUCCESS)
        }

        val lData = this.loginData
        return if (lData != null) {
            "moo.mooProfile.mooAnnulServer.CancelAnnul".request(body = {
                val data = JsonObject()
                data.addProperty("authst", lData.accessToken)
                data.addProperty("uin", lData.musicId)
                putValue("verifyReq", data)
            }).map {
                // The server result code goes back to the caller unchanged; state is cleared only
                // on 0, so any other code keeps the data for another attempt.
                val code = it.second.resultCode

                if (code == ERROR_CODE_SUCCESS) {
                    if (cancelDeleteEmitter != null) {
                        cancelDeleteEmitter?.onComplete()
                    } else {
                        L.error(TAG, "cancelDeleteEmitter is null when cancelCoolingOff")
                    }
                    L.debug(TAG, "cancelCoolingOff clear loginData")
                    loginData = null
                    cancelDeleteEmitter = null
                }

                code
            }
        } else {
            L.error(TAG, "can not cancelCoolingOff when loginData is null")
            Single.just(ERROR_CODE_NO_LOGIN_DATA)
        }
    }

    /**
     * Sends ResetUser with whichever branch stored the data; on 0 only loginData is cleared, and
     * any pending emitter is kept.
     */
    fun resetAccount(): Single<Int> {
        val lData = this.loginData
        return if (lData != null) {
            "moo.mooProfile.mooAnnulServer.ResetUser".request(body = {
                val data = JsonObject()
                data.addProperty("authst", lData.accessToken)
                data.addProperty("uin", lData.musicId)
                putValue("verifyReq", data)
            }).map {
                val code = it.second.resultCode

                if (code == ERROR_CODE_SUCCESS) {
                    L.debug(TAG, "resetAccount clear loginData")
                    loginData = null
                }

                code
            }
        } else {
            L.error(TAG, "can not resetAccount when loginData is null")
            Single.just(ERROR_CODE_NO_LOGIN_DATA)
        }
    }

    fun login(callback: UserListener, loginType: LoginType, handleDelete: Boolean) {
        L.debug(TAG, "login type: $loginType, handleDelete: $handleDelete")
        // The earlier flow is cancelled first: its Completable fails with 27873 and the old
        // listener gets result 3, and only then does the new callback take over.
        cancelDeleteEmitter?.onError(ModuleRespException(null, ERROR_CODE_DELETE_ACCOUNT_CANCEL))
        stateListener?.onLogin(
            UserManager.LoginResult(
                3,
                LoginException(LoginStepType.STEP_UNKNOWN, -1, "已重新发起登录请求")
            )
        )
        cancelDeleteEmitter = null
        loginData = null

        stateListener = callback

        val currentActivity = ModularAdapters.instance.activityTracker.currentActivity
        BaseContext.get().getManager(UserManager::class.java).login(currentActivity, loginType, handleDelete) {
            // Result 1 is the only value treated as success.
            val isLoginSuccess = it.result == 1
            L.debug(TAG, "onLoginCallback loginSuccess: $isLoginSuccess, isStateListenerNull: ${stateListener == null}")

            if (isLoginSuccess) {
                stateListener?.onLogout()
            } else {
                stateListener?.onLogin(it)
            }

            // Cleared after the single callback, so a later onDestroy has no listener to notify
            // until the next login.
            stateListener = null
        }
    }
}
