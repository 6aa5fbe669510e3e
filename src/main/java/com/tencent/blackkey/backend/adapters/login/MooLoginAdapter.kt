/*
 * Implements the login facade on top of module requests to a remote login server, turning its
 * responses into login info, profile and VIP data as RxJava streams. Credential login and session
 * refresh both call the same LoginMusicKey method with request type 3; credential results go
 * through LoginResultMapper, and refresh results go through RequestSingleOnSubscribe. A profile
 * fetch batches a basic-info call and a VIP query into one request and needs both to succeed.
 * Shared error codes from ErrorCodeSubject feed the session event stream. The volatile refreshing
 * flag keeps attachUserManager from starting a second key refresh while one is running.
 */
package com.tencent.blackkey.backend.adapters.login

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.login.LoginFacade
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.model.MusicKeyData
import com.tencent.blackkey.backend.frameworks.login.model.UserVipResp
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.login.persistence.UserDatabase
import com.tencent.blackkey.backend.frameworks.login.step.LoginException
import com.tencent.blackkey.backend.frameworks.login.step.LoginStepType
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.requestModule
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.user.MOOLoginManager
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.backend.database.MOODatabase
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.BaseListener
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.qqmusicplayerprocess.network.params.CommonParamPacker

import com.tencent.blackkey.backend.adapters.login.MusicKeyData as MusicKeyResp
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Most hooks here are no-ops or return fixed values; the real work is in the network-backed
 * methods and the nested helpers at the end of the class.
 */
@Implementation
class MooLoginAdapter : LoginFacade {

    // 正在刷新登录态时为 true，避免重复刷新
    @Volatile
    private var refreshing = false

    /**
     * Keeps only error code 1000 (one of the codes isAuthError treats as an auth failure); the
     * identity map only widens the element type to Any so it matches observeSessionEvents.
     */
    private val respErrorStream: Observable<Any> =
        ErrorCodeSubject.errorCodesView
            .filter { i: Int -> i == 1000 }
            .map { i: Int -> i }

    override fun logError(throwable: Throwable, scope: String) {
        // nothing to do.
    }

    override fun reportLoginError(code: Int, message: String, detail: String) {
        // nothing to do.
    }

    /**
     * An existing LoginException passes through unchanged; a module error keeps its code under
     * STEP_MODULE_REQUEST, with a null code becoming 0; any other throwable becomes a STEP_UNKNOWN
     * error.
     */
    override fun toErrorResponse(throwable: Throwable): LoginException {
        return if (throwable is LoginException) {
            throwable
        } else if (throwable is ModuleRespException) {
            LoginException(LoginStepType.STEP_MODULE_REQUEST, throwable.code ?: 0)
        } else {
            LoginException(LoginStepType.STEP_UNKNOWN)
        }
    }

    /**
     * Completes at once without doing anything, so callers that chain on logout continue straight
     * away.
     */
    override fun logout(): Completable {
        return Completable.complete()
    }

    /**
     * Shows a fixed toast message; attachUserManager calls this only in the main process.
     */
    override fun onLoggedOut() {
        ToastHelper.show("\u767b\u5f55\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55")
    }

    override fun observeSessionEvents(): Observable<Any> {
        return respErrorStream
    }

    /**
     * The runtime argument is ignored; the database comes from the MOODatabase singleton.
     */
    override fun getUserDatabase(runtime: ModularContext): UserDatabase {
        return MOODatabase.userDataBase
    }

    /**
     * Left empty, so no session state is restored here.
     */
    override fun restoreSession(runtime: ModularContext, userManager: UserManager) {

    }

    override fun clearSession(runtime: ModularContext) {
        // nothing to do.
    }

    /**
     * 1000 is the code respErrorStream emits; 20251 and 20252 are the codes LoginResultMapper maps
     * to DeleteState.AccountDeleting. Any throwable that is not a ModuleRespException is never an
     * auth error.
     */
    override fun isAuthError(e: Throwable): Boolean {
        return e is ModuleRespException && (e.code == 1000 || e.code == 20251 || e.code == 20252)
    }

    /**
     * Hands loginInfo to MOOLoginManager's account-delete cancellation flow and returns its
     * Completable; loginType is not passed on.
     */
    override fun login(loginInfo: MusicKeyData, loginType: LoginType): Completable {
        return BaseContext.instance.loadManager(MOOLoginManager::class.java)
                .handleCancelAccountDelete(loginInfo)
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    override fun release() {

    }

    /**
     * Sends the credential code and app id to LoginMusicKey; LoginResultMapper then turns the
     * single result item into login info plus a delete state, or an error.
     */
    override fun loginWithCredentials(loginType: LoginType, code: String, appId: String): Single<Pair<MusicKeyData, UserManager.DeleteState>> {
        val jsonReq = JsonRequest()
                .apply {
                    put("wxcode", code)
                    put("appid", appId)
                }
        // requestModule turns the built request into a Single of the module response; request type
        // 3 matches the other calls in this class.
        return requestModule(
                RequestFactory.create(
                        "moo.mooLogin.MooLoginServer",
                        "LoginMusicKey",
                        jsonReq
                )
                        .build()
                        .setRequestType(3)
        )
                .map(LoginResultMapper)
    }

    override fun refreshSession(user: User, appId: String): Single<MusicKeyData> {
        // Rebuilds the LoginMusicKey request from fields already stored on the User, taking each
        // value from the property named on its line, plus the app id.
        val reqNetworkRequest = RequestFactory.create(
                "moo.mooLogin.MooLoginServer",
                "LoginMusicKey",
                JsonRequest()
                        .apply {
                            put("appid", appId)
                            put("wxopenid", user.nickname)
                            put("wxrefresh_token", user.avatar)
                            put("wxunionid", user.sessionKey)
                            put("musicuin", user.uin)
                            put("musickey", user.email)
                        }
        )
                .build()
                .setRequestType(3)

        // doOnError sits before map, so only request failures reach ErrorCodeSubject.onNetError;
        // an exception thrown by toLoginInfo does not.
        return Single.create(RequestSingleOnSubscribe(reqNetworkRequest))
                .doOnError {
                    ErrorCodeSubject.onNetError(it)
                }
                .map {
                    it.toLoginInfo()
                }
                .doOnSuccess(Consumer {
                    // Stores the refreshed strMusicId as the common authst parameter, so requests
                    // built after a successful refresh carry the new key.
                    CommonParamPacker.getInstance().putParam("authst", it.strMusicId)
                })
    }

    /**
     * Both module items go out in one batched request, and ProfileFetcher fails the Single unless
     * both come back with result code 0.
     */
    override fun fetchResponse(loginInfo: MusicKeyData?): Single<LoginFacade.LoginResponse> {
        return Single.create(
                ProfileFetcher(
                        ModuleRequestArgs.create()
                                .addItem(
                                        ModuleRequestItem.get().apply {
                                            module("BlackKey.BlackKeyBasicinfoServer")
                                            method("CallBasicInfo")
                                            param(JsonRequest())
                                        }
                                )
                                .addItem(
                                        ModuleRequestItem.get().apply {
                                            module("moo.mooVip.MonVipInfo")
                                            method("SRFVipQueryV2")
                                            param(
                                                    JsonRequest().apply {
                                                        // Uses loginInfo.musicId when loginInfo is given,
                                                        // otherwise the current UserManager uin parsed as
                                                        // Long; a uin such as "12345" becomes 12345, while a
                                                        // non-numeric uin gives null and falls back to 0L.
                                                        put(
                                                                "musicid",
                                                                (if (loginInfo != null) loginInfo.musicId
                                                                else BaseContext.instance.loadManager(
                                                                        UserManager::class.java
                                                                )
                                                                        .uin().toLongOrNull()) ?: 0L
                                                        )
                                                    }
                                            )
                                        }
                                ),
                        loginInfo
                )
        )
    }

    /**
     * Runs only one refresh at a time: a logged-in user starts refreshLoginKeyIfNeeded(true)
     * unless one is in flight, and a logged-out user only gets the logged-out toast in the main
     * process.
     */
    override fun attachUserManager(userManager: UserManager) {
        userManager.apply {
            if (isLogin) {
                if (refreshing) {
                    L.e(TAG, "[onCgiRespondLoginExpired] refreshing, skip. ")
                } else {
                    // Set before starting the refresh and cleared first thing in its callback, so
                    // a failed refresh does not leave the flag stuck at true.
                    refreshing = true

                    refreshLoginKeyIfNeeded(true) { state, key ->
                        refreshing = false
                        // A null key means the refresh failed. The main process logs out and shows
                        // the toast, while other processes only call save() and leave logout to
                        // the main process.
                        if (key == null) {
                            L.e(TAG, "[onCgiRespondLoginExpired] recover fail. ")
                            // 先登出当前用户
                            if (ModularAdapters.instance.processInfo.isMainProcess) {
                                logout()
                                onLoggedOut()
                            } else {
                                L.e(TAG, "[onCgiRespondLoginExpired] not main process, skip logout. ")
                                save()
                            }
                        } else {
                            L.i(TAG, "[onCgiRespondLoginExpired] recover successfully. ")
                        }
                    }
                }
            } else {
                if (ModularAdapters.instance.processInfo.isMainProcess) {
                    onLoggedOut()
                }
            }
        }
    }

    /**
     * Sends the batched profile request when subscribed and completes the emitter exactly once
     * from the response listener. musicKey, when present, adds its identity fields as request
     * parameters; when it is null the request goes out without them.
     */
    private class ProfileFetcher(
        private val args: ModuleRequestArgs,
        private val musicKey: MusicKeyData?
    ) : SingleOnSubscribe<LoginFacade.LoginResponse> {
        override fun subscribe(emitter: SingleEmitter<LoginFacade.LoginResponse>) {
            args.build()
                    .apply {
                        musicKey?.let {
                            putParam("qq", it.musicId.toString())
                            putParam("wxopenid", it.openId)
                            putParam("wxrefresh_token", it.refreshToken)
                            putParam("authst", it.strMusicId)
                            putParam("wxunionid", it.unionId)
                            putParam("encrypt_uin", it.feedbackUrl)
                            // cur_login is always the WECHAT login type value, whatever type the
                            // key came from.
                            putParam("cur_login", LoginType.WECHAT.value.toString())
                        }
                    }
                    .setRequestType(3)
                    .send(object : BaseListener.LoggingListener() {
                        /** callback when response received with success. */
                        override fun onSuccess(resp: ModuleResp?) {
                            // A null response fails with STEP_PROFILE and code -1 instead of a
                            // NullPointerException.
                            val mulResp = resp ?: let {
                                emitter.onError(
                                        LoginException(
                                                LoginStepType.STEP_PROFILE,
                                                -1
                                        )
                                )
                                return
                            }

                            val userInfoItem = mulResp.getItem("BlackKey.BlackKeyBasicinfoServer", "CallBasicInfo")
                            val vipInfoItem = mulResp.getItem("moo.mooVip.MonVipInfo", "SRFVipQueryV2")
                            // Both items must be present with result code 0; a missing item or any
                            // nonzero code on either one fails the whole profile step.
                            if (userInfoItem == null
                                    || userInfoItem.resultCode != 0
                                    || vipInfoItem == null
                                    || vipInfoItem.resultCode != 0) {
                                emitter.onError(
                                        LoginException(
                                                LoginStepType.STEP_PROFILE,
                                                -1
                                        )
                                )
                                return
                            }

                            // The basic info is parsed through MooUserData and converted into a
                            // user profile; UserVipResp is read only for its info field, and a
                            // null parse result gives a null vipInfo.
                            val userInfo = GsonHelper.getGson().fromJson(userInfoItem.jsonData, MooUserData::class.java)
                                    .toUserProfile()
                            val vipInfo = GsonHelper.getGson().fromJson(vipInfoItem.jsonData, UserVipResp::class.java)
                                    ?.info
                            // Null avatar and nick are replaced by empty strings, so consumers of
                            // the profile get non-null values.
                            if (userInfo.avatar == null) {
                                userInfo.avatar = ""
                            }
                            if (userInfo.nick == null) {
                                userInfo.nick = ""
                            }

                            // A response with no VIP info counts as a failed profile step, even
                            // when the basic info parsed.
                            if (vipInfo != null) {
                                emitter.onSuccess(
                                        LoginFacade.LoginResponse(
                                                musicKey,
                                                userInfo,
                                                vipInfo,
                                                UserManager.DeleteState.None
                                        )
                                )
                            } else {
                                emitter.onError(
                                        LoginException(
                                                LoginStepType.STEP_PROFILE,
                                                -1
                                        )
                                )
                            }
                        }

                        // Network-level failures keep their original error code inside the
                        // STEP_PROFILE LoginException, unlike the -1 used for bad responses.
                        override fun onError(errorCode: Int) {
                            super.onError(errorCode)
                            emitter.onError(
                                    LoginException(
                                            LoginStepType.STEP_PROFILE,
                                            errorCode
                                    )
                            )
                        }
                    })
        }
    }

    /**
     * Reads only the first item of the response; MusicKeyResp is the alias for this package's
     * MusicKeyData, not the framework model of the same name.
     */
    private object LoginResultMapper : Function<ModuleResp, Pair<MusicKeyData, UserManager.DeleteState>> {
        override fun apply(t: ModuleResp): Pair<MusicKeyData, UserManager.DeleteState> {
            // An empty response map throws ModuleRespException with code -1.
            val item = t.items.values.firstOrNull()
                ?: throw ModuleRespException(t, -1)
            val code = item.resultCode
            val loginResultItem = item.let {
                // If Gson returns null for the item's JSON, a LoginException carries the item's
                // result code and key.
                GsonHelper.getGson().fromJson(it.jsonData, MusicKeyResp::class.java)
            } ?: throw LoginException(
                    LoginStepType.STEP_MODULE_REQUEST,
                    item.resultCode,
                    item.key
            )

            // Code 0 is a normal login with DeleteState.None, and 20251 or 20252 still yields
            // login info, built with the code as a string, plus AccountDeleting. For example, code
            // 20251 produces toLoginInfo("20251") paired with AccountDeleting, while any other
            // code throws ModuleRespException with that code.
            return when (code) {
                0 -> loginResultItem.toLoginInfo() to UserManager.DeleteState.None
                20251, 20252 -> loginResultItem.toLoginInfo(code.toString()) to UserManager.DeleteState.AccountDeleting
                else -> {
                    L.e(TAG, "login resultCode error code: $code")
                    throw ModuleRespException(t, code)
                }
            }
        }
    }

    /**
     * Turns a callback-based network request into a Single that can be cancelled; requestId holds
     * the dispatcher id once send returns.
     */
    private class RequestSingleOnSubscribe(
        private val request: NetworkRequest2
    ) : SingleOnSubscribe<MusicKeyResp> {
        private var requestId = -1

        override fun subscribe(emitter: SingleEmitter<MusicKeyResp>) {
            // The cancellable is registered before sending. If disposal happens before an id is
            // assigned, requestId is still -1 and no cancel is sent.
            emitter.setCancellable(object : Cancellable {
                override fun cancel() {
                    if (requestId != -1) {
                        RequestDispatcher.cancel(requestId)
                    }
                }
            })
            requestId = RequestFactory.send(request, RequestCallback(emitter))
        }

        private class RequestCallback(
            private val emitter: SingleEmitter<MusicKeyResp>
        ) : TypedListener<MusicKeyResp>(MusicKeyResp::class.java) {
            override fun onResult(o: MusicKeyResp) {
                emitter.onSuccess(o)
            }

            override fun onFailure(errorCode: Int) {
                // Retryable codes surface as NetworkException; all other codes become
                // ModuleRespException with no response and the raw code.
                if (RetryErrorCodes.isRetryableError(errorCode)) {
                    emitter.onError(
                            NetworkException()
                    )
                } else {
                    emitter.onError(
                            ModuleRespException(
                                    null,
                                    errorCode
                            )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Tag string passed to L in attachUserManager and LoginResultMapper.
         */
        private const val TAG = "MOOUserManagerConfig"
    }
}
