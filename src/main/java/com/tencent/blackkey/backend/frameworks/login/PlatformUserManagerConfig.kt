/*
 * Supplies the platform side of the login framework: it turns errors into LoginException, treats
 * response code 1000 as an expired login, and makes the network calls to fetch the profile,
 * refresh the key, log in, delete the account and cancel the deletion. fetchUserBasicInfo and
 * refreshKey wrap the callback-based MusicRequest.request in a Single. Disposing that Single
 * cancels the request by its id, and any error is reported to NetworkHook.onNetError before it
 * reaches the subscriber. The other three calls go through requestRaw, which yields a pair whose
 * second part carries a response code. Logging in and refreshing the key write values into the
 * shared CommonParamPacker instance, but only after they succeed.
 */
package com.tencent.blackkey.backend.frameworks.login

import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.backend.frameworks.login.error.LoginErrorStep
import com.tencent.blackkey.backend.frameworks.login.error.LoginException
import com.tencent.blackkey.backend.frameworks.login.error.GetMusicKeyException
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.login.persistence.UserDatabase
import com.tencent.blackkey.backend.frameworks.login.remote.MusicKeyData
import com.tencent.blackkey.backend.frameworks.login.remote.UserData
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.backend.frameworks.network.requestRaw
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.common.utils.Json
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.qqmusicplayerprocess.network.params.CommonParamPacker
import com.tencent.tme.platform.tools.database.RoomDatabaseCreator
import com.tencent.tme.platform.ui_delegation.contracts.UI
import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONException
import org.json.JSONObject
import kotlin.Pair

@Implementation
class PlatformUserManagerConfig : IUserManagerConfig {

    companion object {
        /**
         * This key carries the login type in three places: as a request parameter in refreshKey
         * and loginByUser, in the body of cancelDelete, and in CommonParamPacker after a
         * successful login.
         */
        const val COMMON_PARAM_LOGIN_TYPE = "tmeLoginType"
    }

    // Response code 1000 means the login has expired
    override val loginExpiredEvent: Observable<Any> =
        NetworkHook.itemRespErrorEvent
            .filter { it == 1000 }
            .map { it }

    /**
     * A LoginException passes through unchanged. A module error keeps its response code, with null
     * becoming 0. Anything else becomes STEP_UNKNOWN.
     */
    override fun getLoginError(e: Throwable): LoginException {
        return when (e) {
            is LoginException -> e
            is ModuleRequestException -> LoginException(
                LoginErrorStep.STEP_MODULE_REQUEST,
                e.responseCode ?: 0
            )
            else -> LoginException(LoginErrorStep.STEP_UNKNOWN)
        }
    }

    override fun onLoginFailed(e: Throwable, method: String) {
    }

    override fun onLoginSucceed() {
    }

    override fun onLoginExpired() {
        UI.toast("登录失效，请重新登录")
    }

    /**
     * Checks the same code 1000 as loginExpiredEvent. No other exception type is ever treated as
     * expired.
     */
    override fun isLoginExpired(e: Throwable): Boolean {
        return e is ModuleRequestException &&
            e.responseCode == 1000
    }

    override fun fetchUserBasicInfo(data: MusicKeyData?): Single<IUserManagerConfig.Response> {
        // Splits at the last dot, so the method is "ObtainProfile" and the module is
        // "music.Userinfo.UserInfoProfile".
        val (method, module) = "music.Userinfo.UserInfoProfile.ObtainProfile".split('.').let {
            it.last() to it.dropLast(1).joinToString(".")
        }

        // When data is null, musicid is sent as 0.
        val param = Json.Companion.Builder().obj {
            to("mask", 3)
            to("musicid", data?.musicId ?: 0)
        }

        // high priority
        val requestArgs = (if (param == null) {
            // If the builder returns null, the request is sent without a body.
            MusicRequest.simpleModule(module, method)
        } else {
            MusicRequest.simpleModule(module, method, JsonRequest.fromJsonObject(param))
        })
            .reqArgs()
            .setPriority(3)

        return Single.create<UserInfoResp> { emitter ->
            var id = -1
            // id stays -1 until MusicRequest.request returns. Disposing before that point cancels
            // nothing.
            emitter.setCancellable {
                if (id != -1) {
                    Network.cancel(id)
                }
            }
            id = MusicRequest.request(
                requestArgs,
                object : ModuleRespItemListener(UserInfoResp::class.java) {
                    override fun onError(errorCode: Int) {
                        // Codes that mean no network become NoNetworkException. Every other code
                        // becomes a ModuleRequestException, which getLoginError maps to
                        // STEP_MODULE_REQUEST and isLoginExpired checks for 1000.
                        if (errorCode.isNetworkNotAvailable()) {
                            emitter.onError(NoNetworkException())
                        } else {
                            emitter.onError(ModuleRequestException(null, errorCode))
                        }
                    }

                    override fun onParsed(result: Any?) {
                        // This cast matches the UserInfoResp class passed to the listener.
                        emitter.onSuccess(result as UserInfoResp)
                    }
                }
            )
        }
            .doOnError {
                // The error is only reported here. It still propagates downstream.
                NetworkHook.onNetError(it)
            }
            .map {
                // The caller's data is passed back unchanged next to the fetched userinfo. The
                // last two fields are left null.
                IUserManagerConfig.Response(data, it.userinfo, null, null)
            }
    }

    override fun createUserDatabase(context: ModularContext): UserDatabase {
        // Builds a Room database named "user" on the root context.
        return RoomDatabaseCreator.databaseBuilder(
            context.rootContext, UserDatabase::class.java, "user"
        ).build()
    }

    override fun onManagerCreated(context: ModularContext, manager: UserManager) {
    }

    override fun onManagerDestroyed(context: ModularContext) {
    }

    override fun notifyMusicKeyError(code: Int, tip: String?, h5Url: String?) {
    }

    /**
     * The musicId argument is sent as the app id: as the string strAppid for WECHAT, or as the
     * numeric appid for QQ.
     */
    override fun refreshKey(user: User, musicId: String): Single<MusicKeyData> {
        val param = JsonRequest().apply {
            put("onlyNeedAccessToken", 0)
            put("forceRefreshToken", 0)
            put("openid", user.openId)
            // A uin that is not numeric is sent as 0.
            put("musicid", user.uin.toLongOrNull() ?: 0L)
            put("musickey", user.musicKey)
            put("access_token", user.accessToken)
            put("expired_in", user.accessTokenExpiredTime)
            put("unionid", user.wxUnionId)

            // Any type other than WECHAT or QQ throws here, while the parameters are built. So
            // refreshKey throws directly instead of returning a failing Single.
            when (user.type) {
                LoginType.WECHAT -> {
                    put("strAppid", musicId)
                    put("refresh_token", user.refreshToken)
                }
                LoginType.QQ -> {
                    put("appid", musicId.toLongOrNull() ?: 0L)
                }
                else -> throw IllegalArgumentException("不支持的登录类型${user.type}")
            }
        }

        // high priority
        val requestArgs = MusicRequest.simpleModule("tme_music.Login.LoginServer", "Login", param)
            .reqArgs()
            .setPriority(3)
            .apply {
                // The login type goes into the request parameters, not into the JSON body.
                setRequestParam(
                    COMMON_PARAM_LOGIN_TYPE,
                    user.type.serverValue.toString()
                )
            }

        return Single.create<MusicKeyData> { emitter ->
            var id = -1
            // Cancellation works the same way as in fetchUserBasicInfo: nothing is cancelled until
            // the request id is known.
            emitter.setCancellable {
                if (id != -1) {
                    Network.cancel(id)
                }
            }
            id = MusicRequest.request(
                requestArgs,
                object : ModuleRespItemListener(MusicKeyData::class.java) {
                    override fun onError(errorCode: Int) {
                        if (errorCode.isNetworkNotAvailable()) {
                            emitter.onError(NoNetworkException())
                        } else {
                            emitter.onError(ModuleRequestException(null, errorCode))
                        }
                    }

                    override fun onParsed(result: Any?) {
                        emitter.onSuccess(result as MusicKeyData)
                    }
                }
            )
        }
            .doOnError {
                // After the error is reported, a success stores the new musicKey as "authst" in
                // CommonParamPacker.
                NetworkHook.onNetError(it)
            }
            .doOnSuccess { CommonParamPacker.getInstance().putParam("authst", it.musicKey) }
    }

    override fun deleteAccount(): Completable {
        // requestRaw yields a pair. A non-zero code in its second part is thrown inside
        // doOnSuccess, which turns the success into an error, and ignoreElement then drops the
        // payload.
        return "tme_music.Login.Logoff.logoff".requestRaw()
            .doOnSuccess {
                if (it.second.code != 0) {
                    throw ModuleRequestException(it.first, it.second.code)
                }
            }
            .ignoreElement()
    }

    override fun cancelDelete(data: MusicKeyData, type: LoginType): Completable {
        // Unlike loginByUser, this call puts the login type in the body, next to musicIdStr as
        // "qq" and the key as "authst".
        return "tme_music.Login.Logoff.cancel".requestRaw {
            to("qq", data.musicIdStr)
            to("authst", data.musicKey)
            to(COMMON_PARAM_LOGIN_TYPE, type.serverValue.toString())
        }.doOnSuccess {
            if (it.second.code != 0) {
                throw ModuleRequestException(it.first, it.second.code)
            }
        }
            .ignoreElement()
    }

    override fun loginByUser(
        type: LoginType,
        code: String,
        appId: String
    ): Single<Pair<MusicKeyData, UserManager.DeleteState>> {
        // The first lambda sets up the request arguments (priority and login type). The second
        // lambda builds the body.
        return "tme_music.Login.LoginServer.Login".requestRaw(
            {
                // high priority
                it.setPriority(3)
                it.setRequestParam(
                    COMMON_PARAM_LOGIN_TYPE,
                    type.serverValue.toString()
                )
            }
        ) {
            to("onlyNeedAccessToken", 0)
            to("forceRefreshToken", 0)
            when (type) {
                LoginType.QQ -> {
                    // An appId that is not numeric is sent as 0.
                    to("appid", appId.toLongOrNull() ?: 0)

                    // For QQ, code is a JSON string. Its expires_in value is sent as expired_in.
                    // Missing keys become empty strings or 0 through the opt getters.
                    try {
                        val json = JSONObject(code)
                        to("openid", json.optString("openid"))
                        to("access_token", json.optString("access_token"))
                        to("expired_in", json.optLong("expires_in"))
                    } catch (e: JSONException) {
                        // Malformed JSON only stops the body from being filled. The request is
                        // still sent, with just the two flags and appid.
                        return@requestRaw
                    }
                }
                LoginType.WECHAT -> {
                    // For WECHAT, the authorization code is sent as it is.
                    to("code", code)
                    to("strAppid", appId)
                }
                else -> {
                    // do nothing
                }
            }
        }
            .map {
                // Unlike deleteAccount, a non-zero code is not thrown here. It is paired with the
                // parsed MusicKeyData and judged in the next step.
                GsonHelper.gson().fromJson(it.second.data, MusicKeyData::class.java) to it.second.code
            }
            .map {
                // If getDeleteState returns null for the code, the call fails with
                // GetMusicKeyException, carrying the code plus errorTip and feedbackUrl from the
                // parsed data.
                val deleteState = UserManager.getDeleteState(it.second)
                it.first to (deleteState
                    ?: throw GetMusicKeyException(
                        it.second,
                        it.first.errorTip,
                        it.first.feedbackUrl
                    ))
            }
            .doOnSuccess {
                // The login type becomes a common parameter only after a successful login.
                CommonParamPacker.getInstance().putParam(
                    COMMON_PARAM_LOGIN_TYPE,
                    type.serverValue.toString()
                )
            }
    }

    /**
     * Gson maps the profile response into this class. Only userinfo is read, in
     * fetchUserBasicInfo.
     */
    private data class UserInfoResp(
        @SerializedName("mask") val mask: Int,
        @SerializedName("msg") val msg: String,
        @SerializedName("ret") val ret: Int,
        @SerializedName("userinfo") val userinfo: UserData
    )
}
