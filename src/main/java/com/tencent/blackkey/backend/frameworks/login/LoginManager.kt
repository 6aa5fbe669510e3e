/*
 * Implements the login facade on top of Rx wrappers around named server requests: credential
 * login, session refresh, logout, a call to the Logoff cancel endpoint and a profile fetch.
 * loginWithCredentials turns a third-party code into MusicKeyData plus a delete state, and
 * refreshSession renews that key from a stored User. Both record values in the shared
 * CommonParamPacker, so requests sent after them carry the login type or the authst value.
 * Non-zero result codes and dispatcher failures become ModuleRespException or NetworkException,
 * and code 1000 is treated as an expired session both in the event stream and in isAuthError.
 */
package com.tencent.blackkey.backend.frameworks.login

import app.database.DatabaseFactory
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.login.model.MusicKeyData
import com.tencent.blackkey.backend.frameworks.login.model.UserInfo
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.login.persistence.UserDatabase
import com.tencent.blackkey.backend.frameworks.login.step.LoginException
import com.tencent.blackkey.backend.frameworks.login.step.LoginStepType
import com.tencent.blackkey.backend.frameworks.login.step.MusicKeyStep
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.frameworks.network.request
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.common.utils.JsonDsl
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import com.tencent.qqmusicplayerprocess.network.params.CommonParamPacker
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Action
import org.json.JSONException
import org.json.JSONObject

@Implementation
open class LoginManager : LoginFacade {
    /**
     * Keeps only error code 1000 from the shared error-code stream, the same code isAuthError
     * checks, and the map widens the element type to Any.
     */
    private val sessionExpiredStream: Observable<Any> = ErrorCodeSubject.errorCodesView
        .filter { it == 1000 }
        .map { it }

    override fun observeSessionEvents(): Observable<Any> = sessionExpiredStream

    override fun attachUserManager(userManager: UserManager) {
        super.attachUserManager(userManager)
    }

    /**
     * LoginException passes through unchanged, a ModuleRespException keeps its code (null becomes
     * 0) under the module-request step, and anything else maps to the unknown step with no code.
     */
    override fun toErrorResponse(e: Throwable): LoginException {
        return when (e) {
            is LoginException -> e
            is ModuleRespException ->
                LoginException(
                    LoginStepType.STEP_MODULE_REQUEST,
                    e.code ?: 0
                )
            else -> LoginException(LoginStepType.STEP_UNKNOWN)
        }
    }

    override fun clearSession(context: ModularContext) {
    }

    override fun restoreSession(context: ModularContext, userManager: UserManager) {
    }

    override fun release() {
    }

    /**
     * 生成数据库
     */
    override fun getUserDatabase(context: ModularContext): UserDatabase =
        DatabaseFactory.createBuilder(context.application, UserDatabase::class.java, "user").build()

    override fun logError(throwable: Throwable, scope: String) {
    }

    override fun reportLoginError(code: Int, message: String, detail: String) {
    }

    override fun isAuthError(e: Throwable): Boolean {
        return e is ModuleRespException && e.code == 1000
    }

    override fun logout(): Completable {
        // The request emits a pair of raw response and result, and throwing inside doOnSuccess
        // turns a non-zero result code into an error before ignoreElement drops the value.
        return "tme_music.Login.Logoff.logoff".request()
            .doOnSuccess { (resp, r) ->
                val c = r.resultCode
                if (c != 0) {
                    throw ModuleRespException(resp, c)
                }
            }.ignoreElement()
    }

    override fun onLoggedOut() {
        // The toast text tells the user that the login has expired and asks them to log in again.
        ErrorUi.showToast("登录失效，请重新登录")
    }

    override fun loginWithCredentials(
        loginType: LoginType,
        code: String,
        appId: String
    ): Single<Pair<MusicKeyData, UserManager.DeleteState>> {
        // The first block configures the request itself with request type 3 and the login type as
        // an extra, while the second fills the JSON body.
        return "tme_music.Login.LoginServer.Login".request(
            {
                requestType = 3
                putExtra("tmeLoginType", loginType.serverValue.toString())
            }
        ) {
            putValue("onlyNeedAccessToken", 0)
            putValue("forceRefreshToken", 0)
            when (loginType) {
                LoginType.WECHAT -> {
                    putValue("code", code)
                    putValue("strAppid", appId)
                }
                LoginType.QQ -> {
                    // A non-numeric appId is sent as 0.
                    putValue("appid", appId.toLongOrNull() ?: 0)
                    try {
                        // For QQ the code is a JSON string; missing keys give an empty string or
                        // 0, and malformed JSON leaves openid, access_token and expired_in out of
                        // the body.
                        val jobj = JSONObject(code)
                        putValue("openid", jobj.optString("openid"))
                        putValue("access_token", jobj.optString("access_token"))
                        putValue("expired_in", jobj.optLong("expires_in"))
                    } catch (e: JSONException) {
                        // do nothing
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }.map { (_, r) ->
            val musicKeyData = GsonHelper.getGson().fromJson(r.jsonData, MusicKeyData::class.java)
            // A result code with no matching delete state fails the Single with MusicKeyStep,
            // carrying the server's error tip and feedback URL.
            val deleteStatus = UserManager.findDeleteState(r.resultCode)
                ?: throw MusicKeyStep(
                    r.resultCode, musicKeyData.errTip, musicKeyData.feedbackUrl
                )
            // Remember the login type in the common request params
            CommonParamPacker.getInstance().putParam("tmeLoginType", loginType.serverValue.toString())
            // The login type is stored in the common params only after a delete state was found,
            // so a failed login leaves them unchanged.
            musicKeyData to deleteStatus
        }
    }

    override fun login(musicKeyData: MusicKeyData, loginType: LoginType): Completable {
        // Sends the key's musicId and strMusicId to the Logoff cancel endpoint, and any non-zero
        // result code fails the Completable in the same way as logout.
        return "tme_music.Login.Logoff.cancel".request(
            body = {
                putValue("qq", musicKeyData.musicId)
                putValue("authst", musicKeyData.strMusicId)
                putValue("tmeLoginType", loginType.serverValue.toString())
            }
        ).doOnSuccess { (resp, r) ->
            val c = r.resultCode
            if (c != 0) {
                throw ModuleRespException(resp, c)
            }
        }.ignoreElement()
    }

    override fun refreshSession(user: User, appId: String): Single<MusicKeyData> {
        // The body is built eagerly, so an unsupported login type throws IllegalArgumentException
        // when refreshSession is called, not when the Single is subscribed. Each key is filled
        // from the User field shown beside it, and a non-numeric uin is sent as musicid 0.
        val request = JsonRequest().apply {
            put("onlyNeedAccessToken", 0)
            put("forceRefreshToken", 0)
            put("openid", user.nickname)
            put("musicid", user.uin.toLongOrNull() ?: 0L)
            put("musickey", user.email)
            put("access_token", user.loginKey)
            put("expired_in", user.keyTime)
            put("unionid", user.sessionKey)
            when (user.type) {
                LoginType.WECHAT -> {
                    put("strAppid", appId)
                    put("refresh_token", user.avatar)
                }
                LoginType.QQ -> {
                    put("appid", appId.toLongOrNull() ?: 0L)
                }
                else -> throw IllegalArgumentException("不支持的登录类型${user.type}")
            }
        }

        val loginRequest = RequestFactory.create("tme_music.Login.LoginServer", "Login", request).build()
        loginRequest.requestType = 3
        loginRequest.putExtra("tmeLoginType", user.type.serverValue.toString())

        // Failures also go to ErrorCodeSubject.onNetError, and a successful refresh stores the new
        // strMusicId as the common authst param for later requests.
        return Single.create<MusicKeyData>(RequestSubscriber(loginRequest))
            .doOnError(ErrorCodeSubject::onNetError)
            .doOnSuccess {
                CommonParamPacker.getInstance().putParam("authst", it.strMusicId)
            }
    }

    override fun fetchResponse(musicKey: MusicKeyData?): Single<LoginFacade.LoginResponse> {
        // With no key, musicid falls back to 0.
        val musicKeyParams = JsonDsl.Companion.JsonBuilder().buildObject {
            putValue("mask", 3)
            putValue("musicid", musicKey?.musicId ?: 0)
        }

        // Split the cgi path into its module and method parts
        val parts = "music.Userinfo.UserInfoProfile.ObtainProfile".split(".")
        // For this path the method is "ObtainProfile" and the module is
        // "music.Userinfo.UserInfoProfile".
        val method = parts.last()
        val module = parts.dropLast(1).joinToString(".")
        // If the builder yields no object, the request is sent without a body.
        val request = (if (musicKeyParams == null) {
            RequestFactory.create(module, method)
        } else {
            RequestFactory.create(module, method, JsonRequest(musicKeyParams))
        }).build()

        request.requestType = 3
        return Single.create<UserInfoResp>(UserInfoSubscriber(request))
            .doOnError(ErrorCodeSubject::onNetError)
            .map {
                // Only userinfo from the response is used, and the last two fields of the response
                // are left null.
                LoginFacade.LoginResponse(musicKey, it.userinfo, null, null)
            }
    }

    /**
     * Gson target for the profile response; mask, msg and ret are parsed but not read here.
     */
    private data class UserInfoResp(
        @SerializedName("mask")
        val mask: Int,

        @SerializedName("msg")
        val msg: String?,

        @SerializedName("ret")
        val ret: Int,

        @SerializedName("userinfo")
        var userinfo: UserInfo?
    )

    internal class RequestSubscriber(
        private val requestItem: NetworkRequest2
    ) : SingleOnSubscribe<MusicKeyData> {
        /**
         * -1 marks a request that has not been sent yet, so cancellation is skipped until send
         * returns an id.
         */
        private var requestId = -1

        override fun subscribe(emitter: SingleEmitter<MusicKeyData>) {
            // The cancellable is registered before sending, so disposing the Single after send
            // cancels the dispatched request by its id.
            emitter.setCancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            }

            requestId = RequestFactory.send(
                requestItem,
                RequestCallback(emitter)
            )
        }

        private class RequestCallback(private val emitter: SingleEmitter<MusicKeyData>) : TypedListener<MusicKeyData>(MusicKeyData::class.java) {
            override fun onResult(result: MusicKeyData) {
                emitter.onSuccess(result)
            }

            /**
             * Retryable codes become a plain NetworkException, and other codes become a
             * ModuleRespException with no response attached.
             */
            override fun onFailure(code: Int) {
                if (RetryErrorCodes.isRetryableError(code)) {
                    emitter.onError(NetworkException())
                } else {
                    emitter.onError(ModuleRespException(null, code))
                }
            }
        }
    }

    /**
     * Same send and cancel pattern as RequestSubscriber, typed for the profile response.
     */
    private class UserInfoSubscriber(
        private val requestItem: NetworkRequest2
    ) : SingleOnSubscribe<UserInfoResp> {
        private var requestId = -1

        override fun subscribe(emitter: SingleEmitter<UserInfoResp>) {
            emitter.setCancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            }

            requestId = RequestFactory.send(
                requestItem,
                UserInfoCallback(emitter)
            )
        }

        private class UserInfoCallback(private val emitter: SingleEmitter<UserInfoResp>) : TypedListener<UserInfoResp>(UserInfoResp::class.java) {
            override fun onResult(result: UserInfoResp) {
                emitter.onSuccess(result)
            }

            /**
             * Maps failures the same way as RequestCallback.
             */
            override fun onFailure(code: Int) {
                if (RetryErrorCodes.isRetryableError(code)) {
                    emitter.onError(NetworkException())
                } else {
                    emitter.onError(ModuleRespException(null, code))
                }
            }
        }
    }

    /**
     * Logs the user out when run; the settings page runs it off the main thread.
     */
    class LogoutWorker(private val manager: LoginManager) : Action {
        override fun run() {
            // blockingAwait blocks the calling thread until logout completes and rethrows its
            // error, including the ModuleRespException for a non-zero result code.
            manager.logout().blockingAwait()
        }
    }
}
