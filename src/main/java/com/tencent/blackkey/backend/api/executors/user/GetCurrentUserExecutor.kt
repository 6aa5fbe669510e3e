/*
 * Answers the bridge call user.getCurrentUser with a JSON object that gives the login state and,
 * when logged in, the stored user's fields. If the caller passes getVipExtra=1, it also sends one
 * network request, wrapped in an RxJava Single through VipInfoSubscriber. The callback of that
 * request turns the response or failure into a success or an error. Either outcome adds a vipExtra
 * object before resolving, so the caller gets exactly one resolve. The subscription is registered
 * with addDisposable.
 */
package com.tencent.blackkey.backend.api.executors.user

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.network.ErrorCodeSubject
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.utils.JsonDsl
import com.tencent.blackkey.migration.getInt
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.RequestFactory
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException
import com.tencent.qqmusiccommon.cgi.response.listener.TypedListener
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable
import io.reactivex.functions.Consumer

@BridgeMethod(namespace = "user", method = "getCurrentUser")
class GetCurrentUserExecutor(
    context: String,
    commandUrl: String,
    paramsString: String
) : ApiExecutor(context, commandUrl, paramsString) {

    /**
     * Turns a callback-based request send into a Single; each subscription sends the request once.
     */
    class VipInfoSubscriber(
        private val request: NetworkRequest2
    ) : SingleOnSubscribe<VipExtraResponse> {

        /**
         * Holds the id returned by RequestFactory.send. It stays -1 until the send returns, so the
         * cancel action does nothing for a disposal that arrives before then.
         */
        var requestId: Int = -1
            private set

        override fun subscribe(emitter: SingleEmitter<VipExtraResponse>) {
            // The cancel action is installed before sending, so disposing the Single cancels the
            // dispatched request by its id.
            emitter.setCancellable(Cancellable {
                if (requestId != -1) {
                    RequestDispatcher.cancel(requestId)
                }
            })
            requestId = RequestFactory.send(
                request,
                SingleResponseCallback(emitter, VipExtraResponse::class.java)
            )
        }

        class SingleResponseCallback(
            private val emitter: SingleEmitter<VipExtraResponse>,
            dataType: Class<VipExtraResponse>
        ) : TypedListener<VipExtraResponse>(dataType) {
            override fun onResult(response: VipExtraResponse) {
                emitter.onSuccess(response)
            }

            /**
             * Retryable codes become a NetworkException and any other code a ModuleRespException
             * carrying the code, so later handlers can tell the two apart.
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
     * Forwards the error to ErrorCodeSubject. It is attached with doOnError, so it runs before the
     * subscriber's error branch.
     */
    object NetErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            ErrorCodeSubject.onNetError(t!!)
        }

    }

    class VipExtraResponse {
        /**
         * Gson fills this from the response's info field; it stays null when that field is absent.
         */
        @SerializedName("info")
        private var vipInfo: JsonObject? = null

        fun getVipInfo(): JsonObject? {
            return vipInfo
        }
    }

    override fun doExecute() {
        val params = paramsJson
        // Only the integer 1 turns on the extra lookup; any other value leaves it off.
        val withVipExtra = params.getInt("getVipExtra") == 1

        val result = JsonObject()

        val userManager = BaseContext.current.loadManager(UserManager::class.java)
        val isLogin = userManager.isLogin()
        val user = userManager.user()

        // isLogin is always set, as 1 or 0, even when no user record is present.
        result.addProperty("isLogin", if (isLogin) 1 else 0)

        if (isLogin && user != null) {
            result.addProperty("uin", user.uin)
            // User's Kotlin names differ from its table columns (UserDao_Impl binds them); each
            // key reads the property that holds its column.
            result.addProperty("openId", user.nickname)
            result.addProperty("unionId", user.sessionKey)
            result.addProperty("authst", user.email)
            result.addProperty("refreshToken", user.avatar)
            result.addProperty("avatar", user.refreshToken)
            result.addProperty("name", user.phone)
            result.addProperty("gender", user.gender.value)
            result.addProperty("birth", user.tokenTime)
            result.addProperty("intro", user.refreshKey)
            result.addProperty("isVip", if (user.isVip) 1 else 0)
            result.addProperty("vipStart", user.openId)
            result.addProperty("vipExpire", user.unionId)
            result.addProperty("vipLevel", user.subType)
        }

        if (withVipExtra) {
            // Splitting on dots and taking the last part as the method gives method SRFVipQueryV2
            // and service moo.mooVip.MonVipInfo.
            val cgiParts = "moo.mooVip.MonVipInfo.SRFVipQueryV2".split(".")
            val method = cgiParts.last()
            val service = cgiParts.dropLast(1).joinToString(".")
            val param = JsonDsl.Json.Builder().build {
                addMusicId()
            }
            // A null param falls back to a request built without a body.
            val request = if (param == null) {
                RequestFactory.create(service, method)
            } else {
                RequestFactory.create(service, method, JsonRequest.fromJson(param))
            }.build()
            // result is filled before this point and completed inside the callbacks, so resolve
            // runs only after the request finishes.
            val disposable = Single.create(VipInfoSubscriber(request)).doOnError(NetErrorConsumer)
                .subscribe({
                    // A response with no info field yields an empty object, so vipExtra is never
                    // omitted.
                    result.add("vipExtra", it?.getVipInfo() ?: JsonObject())
                    resolve(data = result)
                }, {
                    // A failure still resolves successfully with the user data, just with an empty
                    // vipExtra.
                    result.add("vipExtra", JsonObject())
                    resolve(data = result)
                })
            addDisposable(disposable)
        } else {
            resolve(data = result)
        }
    }

    /**
     * Adds the current uin as musicid; a uin that does not parse as a Long gives 0.
     */
    private fun JsonDsl.Json.Builder.addMusicId() {
        putValue("musicid", BaseContext
            .current
            .loadManager(UserManager::class.java)
            .uin()
            .toLongOrNull() ?: 0L)
    }

}
