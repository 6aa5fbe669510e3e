/*
 * Connects the user manager to the music backend. It fetches a user's profile and VIP status in
 * one batched module request, exchanges a WeChat code for music key data, refreshes a stored key,
 * and turns failures into login errors. Each network call is wrapped in an RxJava Single, so
 * callback results reach the manager as emitted values or errors. Response code 1000 means an
 * expired login, both in the shared item-error stream and in isLoginExpired. Account deletion and
 * several lifecycle callbacks finish at once without doing any work.
 */
package com.tencent.blackkey.backend.adapters.userInfo

import com.tencent.blackkey.backend.database.MOODatabase
import com.tencent.blackkey.backend.frameworks.login.IUserManagerConfig
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.error.LoginErrorStep
import com.tencent.blackkey.backend.frameworks.login.error.LoginException
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.login.persistence.UserDatabase
import com.tencent.blackkey.backend.frameworks.login.remote.MusicKeyData
import com.tencent.blackkey.backend.frameworks.login.remote.UserVipResp
import com.tencent.blackkey.backend.frameworks.network.NetworkHook
import com.tencent.blackkey.backend.frameworks.network.NoNetworkException
import com.tencent.blackkey.backend.frameworks.network.isNetworkNotAvailable
import com.tencent.blackkey.backend.frameworks.network.requestRaw
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.GsonHelper
import com.tencent.blackkey.frontend.widget.BKToast
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.request.MusicRequest
import com.tencent.qqmusiccommon.cgi.response.ModuleRequestException
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespItemListener
import com.tencent.qqmusiccommon.cgi.response.listener.ModuleRespListener
import com.tencent.qqmusicplayerprocess.network.Network
import com.tencent.qqmusicplayerprocess.network.params.CommonParamPacker

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

@Implementation
class MOOUserManagerConfig : IUserManagerConfig {

    /**
     * Taps NetworkHook's item-error stream and passes on only code 1000, widened to Any, so each
     * such error response signals an expired login.
     */
    override val loginExpiredEvent: Observable<Any> = NetworkHook.itemRespErrorEvent.filter {
        it == 1000
    }.map<Any> { it }

    override fun createUserDatabase(context: ModularContext): UserDatabase {
        return MOODatabase.userDataBase
    }

    /**
     * Creation and destruction of the manager need no setup or teardown here.
     */
    override fun onManagerCreated(context: ModularContext, manager: UserManager) {
    }

    override fun onManagerDestroyed(context: ModularContext) {
    }

    override fun fetchUserBasicInfo(data: MusicKeyData?): Single<IUserManagerConfig.Response> {
        // Takes musicId from the given key data, or else parses the current manager's uin. A
        // missing or non-numeric uin falls back to 0L, and the VIP query is still sent with
        // musicid 0.
        val uin = (if (data != null) data.musicId else BaseContext.get().getManager(UserManager::class.java).uin().toLongOrNull()) ?: 0L

        // Both items go out in one request so that profile and VIP data arrive together. The
        // Single succeeds only if both come back usable.
        val basicArgs = ModuleRequestArgs.get()
                .put(ModuleRequestItem.get()
                        .module("BlackKey.BlackKeyBasicinfoServer")
                        .method("CallBasicInfo")
                        .param(JsonRequest()))
                .put(ModuleRequestItem.get()
                        .module("VipMusic.MonVipInfoServer")
                        .method("SRFVipQueryV2")
                        .param(JsonRequest().apply {
                            put("musicid", uin)
                        }))

        return Single.create { emitter ->
            basicArgs.reqArgs().apply {
                // Credentials are attached only when key data is passed in. cur_login is always
                // WECHAT's value here, whatever way the user logged in.
                data?.let {
                    setRequestParam("qq", it.musicIdStr)
                            .setRequestParam("wxopenid", it.openId)
                            .setRequestParam("wxrefresh_token", it.refreshToken)
                            .setRequestParam("authst", it.musicKey)
                            .setRequestParam("wxunionid", it.unionId)
                            .setRequestParam("encrypt_uin", it.feedbackUrl)
                            .setRequestParam("cur_login", LoginType.WECHAT.value.toString())
                }
            }.setPriority(3)
                    .request(object : ModuleRespListener.ModuleRespGetListener() {
                        override fun onError(errorCode: Int) {
                            super.onError(errorCode)
                            // A transport-level failure keeps the network's error code in the
                            // LoginException.
                            emitter.onError(LoginException(LoginErrorStep.STEP_PROFILE, errorCode))
                        }

                        override fun onSuccess(resp: ModuleResp?) {
                            if (resp == null) {
                                emitter.onError(LoginException(LoginErrorStep.STEP_PROFILE, -1))
                                return
                            }

                            // These lookup keys must match the module and method strings of the
                            // request exactly, or the item is null and the whole fetch fails.
                            val userItem = resp.get("BlackKey.BlackKeyBasicinfoServer", "CallBasicInfo")
                            val userVipItem = resp.get("VipMusic.MonVipInfoServer", "SRFVipQueryV2")

                            // A missing item or any nonzero code gives the same code, -1, so the
                            // server's own code is not passed on.
                            if (userItem == null
                                    || userItem.code != 0
                                    || userVipItem == null
                                    || userVipItem.code != 0) {
                                emitter.onError(LoginException(LoginErrorStep.STEP_PROFILE, -1))
                                return
                            }

                            // A null parse gives null through the safe call, and the check below
                            // catches it.
                            val userData = GsonHelper.gson().fromJson<MOOUserData>(userItem.data, MOOUserData::class.java)?.toPlatformUserData()
                            val userVipResp = GsonHelper.gson().fromJson(userVipItem.data, UserVipResp::class.java)
                            val userVipData = userVipResp?.userVipData

                            if (userData == null || userVipData == null) {
                                emitter.onError(LoginException(LoginErrorStep.STEP_PROFILE, -1))
                                return
                            }

                            // Fix possible null avatar and name (Nullable)
                            if (userData.avatar == null) userData.avatar = ""
                            if (userData.name == null) userData.name = ""

                            // The key data passed in, which may be null, is handed back unchanged.
                            // The delete state is always None.
                            emitter.onSuccess(IUserManagerConfig.Response(data, userData, userVipData, UserManager.DeleteState.None))
                        }
                    })
        }
    }

    /**
     * The login type is ignored. Only the WeChat code and app id are sent to LoginMusicKey, and
     * the second element of the raw result holds the reply.
     */
    override fun loginByUser(type: LoginType, code: String, appId: String): Single<Pair<MusicKeyData, UserManager.DeleteState>> {
        return requestRaw("BlackKey.BlackKeyLoginServer.LoginMusicKey", {
            it.setPriority(3)
        }, {
            it.to("wxcode", code)
            it.to("appid", appId)
        }).map { tuple ->
            val data = GsonHelper.gson().fromJson<MOOMusicKeyData>(tuple.second.data, MOOMusicKeyData::class.java)
            // Throwing inside map turns a failed parse into an error of the Single, carrying the
            // server's code and message.
            if (data == null) {
                throw LoginException(LoginErrorStep.STEP_MODULE_REQUEST, tuple.second.code, tuple.second.msg)
            } else {
                data.toMusicKeyData() to UserManager.DeleteState.None
            }
        }
    }

    /**
     * Always returns a LoginException. A ModuleRequestException with no response code is mapped to
     * code 0, and any other error becomes STEP_UNKNOWN.
     */
    override fun getLoginError(e: Throwable): LoginException? {
        return if (e is LoginException) {
            e
        } else if (e is ModuleRequestException) {
            LoginException(LoginErrorStep.STEP_MODULE_REQUEST, e.responseCode ?: 0)
        } else {
            LoginException(LoginErrorStep.STEP_UNKNOWN)
        }
    }

    /**
     * Only a ModuleRequestException with code 1000 counts, the same code that loginExpiredEvent
     * filters on.
     */
    override fun isLoginExpired(e: Throwable): Boolean {
        if (e is ModuleRequestException) {
            if (e.responseCode == 1000) {
                return true
            }
        }

        return false
    }

    override fun onLoginSucceed() {
    }

    override fun onLoginFailed(e: Throwable, method: String) {
    }

    override fun onLoginExpired() {
        // Shows a fixed message telling the user to log in again.
        BKToast.show("登录失效，请重新登录")
    }

    override fun notifyMusicKeyError(code: Int, tip: String?, h5Url: String?) {
    }

    override fun refreshKey(user: User, appId: String): Single<MusicKeyData> {

        // Sends the stored WeChat credentials and the current music key to the same LoginMusicKey
        // method that loginByUser uses.
        val params = JsonRequest().apply {
            put("appid", appId)
            put("wxopenid", user.openId)
            put("wxrefresh_token", user.refreshToken)
            put("wxunionid", user.wxUnionId)
            put("musicuin", user.uin)
            put("musickey", user.musicKey)
        }

        val request = MusicRequest.simpleModule("BlackKey.BlackKeyLoginServer",
                "LoginMusicKey",
                params).reqArgs().setPriority(3)

        // Holds the index of the running request, captured by the closure; -1 means nothing has
        // been sent yet. The cancel hook is set up before the request, so disposing while it runs
        // calls Network.cancel. Disposing before the index is set cancels nothing.
        var currentIndex = -1
        return Single.create<MOOMusicKeyData> { emitter ->
            emitter.setCancellable {
                if (currentIndex != -1) {
                    Network.cancel(currentIndex)
                }
            }

            currentIndex = MusicRequest.request(request, object : ModuleRespItemListener(MOOMusicKeyData::class.java) {
                override fun onError(errorCode: Int) {
                    // An offline device gives NoNetworkException, so callers can tell it apart
                    // from server errors; other codes are wrapped in ModuleRequestException.
                    if (isNetworkNotAvailable(errorCode)) {
                        emitter.onError(NoNetworkException())
                    } else {
                        emitter.onError(ModuleRequestException(null, errorCode))
                    }
                }

                override fun onParsed(data: Any?) {
                    // The listener parses the reply into the class passed to its constructor,
                    // which is why this cast is made.
                    emitter.onSuccess(data as MOOMusicKeyData)
                }
            })
        }.doOnError {
            // Every error from the request is reported to NetworkHook before it reaches the
            // subscriber.
            NetworkHook.onNetError(it)
        }.map {
            it.toMusicKeyData()
        }.doOnSuccess {
            // After a successful mapping, the new key is stored as the common authst parameter, so
            // later requests carry it.
            CommonParamPacker.getInstance().putParam("authst", it.musicKey)
        }
    }

    /**
     * Completes at once without sending any request.
     */
    override fun deleteAccount(): Completable {
        return Completable.complete()
    }

    /**
     * Also completes at once, ignoring both the key data and the login type.
     */
    override fun cancelDelete(data: MusicKeyData, type: LoginType): Completable {
        return Completable.complete()
    }
}
