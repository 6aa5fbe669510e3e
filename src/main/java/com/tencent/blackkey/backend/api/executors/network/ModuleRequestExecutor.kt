/*
 * Handles the bridge call "network.moduleRequest". It parses the caller's "requests" object into
 * module request items, sends them as one batch through RequestDispatcher, and resolves with a
 * "responses" object keyed like the input. A login error code, whether it comes from the transport
 * or from any single item, leads to one login-key refresh and at most one resend. If the login
 * error persists after the retry, the call resolves as a failure and logs out a logged-in user.
 */
package com.tencent.blackkey.backend.api.executors.network

import android.text.TextUtils
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.adapters.login.LoginState
import com.tencent.blackkey.backend.adapters.login.refreshLoginKeyIfNeeded
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.getJsonObject
import com.tencent.blackkey.migration.getString
import com.tencent.qqmusiccommon.cgi.request.JsonRequest
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import com.tencent.qqmusiccommon.cgi.response.ModuleResp
import com.tencent.qqmusiccommon.cgi.response.listener.BaseListener
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher

/**
 * 需要特殊处理登录态错误
 */
@BridgeMethod(namespace = "network", method = "moduleRequest")
class ModuleRequestExecutor(context: String, commandUrl: String, paramsString: String)
	: ApiExecutor(context, commandUrl, paramsString) {

	/**
	 * Keys of the incoming request JSON and of the outgoing response JSON. ERROR_CODE_LOGIN_ERROR
	 * is compared against both item result codes and transport error codes.
	 */
	companion object {
		private const val TAG = "ModuleRequestExecutor"
		private const val ERROR_CODE_LOGIN_ERROR = 1000
		private const val REQUESTS = "requests"
		private const val MODULE = "module"
		private const val METHOD = "method"
		private const val PARAM = "param"
		private const val CODE = "code"
		private const val DATA =  "data"

	}

	/**
	 * The first attempt routes transport errors through handleErrorCode, so a login error there
	 * can still start a refresh. When the params yield no request args, nothing is sent.
	 */
	override fun doExecute() {
		val args = buildRequest(paramsJson)
		if (args == null) {
			resolve(-1)
			return
		}

		requestModule(args, { handleSuccess(args, it) }, { handleErrorCode(args, it) })
	}

	/**
	 * Wraps the dispatcher listener in two lambdas, so the first attempt and the retry can route
	 * the same kinds of outcome to different handlers.
	 */
	private fun requestModule(
			args: ModuleRequestArgs,
			successCallback: (ModuleResp) -> Unit,
			errorCallback: (Int) -> Unit
	) {
		RequestDispatcher.send(args.build(), object : BaseListener() {
			override fun onSuccess(resp: ModuleResp) {
				successCallback(resp)
			}

			override fun onError(code: Int) {
				errorCallback(code)
			}
		})
	}

	/**
	 * Builds one entry per requested key, not per returned key, so a key the server omits or
	 * returns as null still appears as an empty object. Example: requests a and b come back with a
	 * at code 0 and b at code 1000. loginErrorCount becomes 1 and nothing is resolved here.
	 */
	private fun handleSuccess(args: ModuleRequestArgs, resp: ModuleResp, isRetry: Boolean = false) {
		val root = JsonObject()
		val responses = JsonObject()
		root.add("responses", responses)

		var loginErrorCount = 0

		args.getItems().keys.forEach { key ->
			val item = JsonObject()
			if (resp.items.containsKey(key)) {
				val moduleItem = resp.items[key]
				if (moduleItem != null) {
					item.addProperty(CODE, moduleItem.resultCode)
					if (moduleItem.resultCode == ERROR_CODE_LOGIN_ERROR) {
						loginErrorCount++
					}
				}
				// Data is attached only when present, so an entry can carry a code without data.
				if (moduleItem?.jsonData != null) {
					item.add(DATA, moduleItem.jsonData)
				}
			} else {
				L.debug(TAG, "[fetchModuleCGI#onSuccess] didn't find matched response: $key")
			}

			responses.add(key, item)
		}

		// One login error among the items discards the whole batch, including the items that
		// succeeded.
		if (loginErrorCount > 0) {
			L.debug(TAG, "[fetchModuleCGI#onSuccess] code == $ERROR_CODE_LOGIN_ERROR, count: $loginErrorCount")
			// 重试后的请求不再刷新登录态
			if (isRetry) {
				// Going straight to handleError limits the exchange to one refresh and one resend.
				handleError(args, ERROR_CODE_LOGIN_ERROR)
			} else {
				handleErrorCode(args, ERROR_CODE_LOGIN_ERROR)
			}
			return
		}

		resolve(data = root)
		L.info(TAG, "[fetchModuleCGI#onSuccess] end")
	}

	/**
	 * Any other code fails at once. For the login code, only REFRESH_KEY_SUCCESS resends the same
	 * args. The resend marks the success path as a retry and sends its errors to handleError, so a
	 * second refresh cannot start.
	 */
	private fun handleErrorCode(args: ModuleRequestArgs, code: Int) {
		if (code == ERROR_CODE_LOGIN_ERROR) {
			L.info(TAG, "[fetchModuleCGI#loginStatusError]")
			refreshLoginKeyIfNeeded(true) { status, _ ->
				when (status) {
					LoginState.NO_LOGIN,
					LoginState.NO_NEED_REFRESH_KEY,
					LoginState.REFRESH_KEY_FAIL -> handleError(args, code)
					LoginState.REFRESH_KEY_SUCCESS -> {
						requestModule(
								args,
								{ handleSuccess(args, it, true) },
								{ handleError(args, it) }
						)
					}
				}
			}
		} else {
			handleError(args, code)
		}
	}

	/**
	 * Gives every requested key the same code and no data, so the caller sees a uniform failure,
	 * and resolves with 1.
	 */
	private fun handleError(args: ModuleRequestArgs, code: Int) {
		val root = JsonObject()
		val responses = JsonObject()
		root.add("responses", responses)
		args.getItems().keys.forEach { key ->
			val json = JsonObject()
			json.addProperty(CODE, code)
			responses.add(key, json)
		}

		// Logout happens only for the login code and only while UserManager reports a logged-in
		// user.
		if (ERROR_CODE_LOGIN_ERROR == code && (BaseContext.current.loadManager(UserManager::class.java)).isLogin) {
			// 错误码为1000且已登录时触发退出登录
			L.error(TAG, "[fetchModuleCGI#onError] errorCode == $ERROR_CODE_LOGIN_ERROR, trigger logout. ")
			(BaseContext.current.loadManager(UserManager::class.java)).logout()
		}

		L.info(TAG, "[fetchModuleCGI#onError] end")
		resolve(1, data = root)
	}

	/**
	 * Returns null when "requests" is missing or empty, or when parsing throws. Entries that are
	 * not objects, or that lack a module or method, just drop out. Example:
	 * {"a":{"module":"m","method":"f"},"b":5} yields args holding only a.
	 */
	private fun buildRequest(root: JsonObject): ModuleRequestArgs? {
		L.info(TAG, "[buildRequest] start")
		try {
			val requests = root.getJsonObject(REQUESTS)
			if (requests == null || requests.size() <= 0) return null

			val args = ModuleRequestArgs.create()
			requests.keySet()?.forEach { key ->
				val request = try {
					requests.getAsJsonObject(key)
				} catch (ignore: Throwable) {
					L.debug(TAG, "[buildRequest] empty request: $key")
					null
				}
				if (request != null) {
					val module = request.getString(MODULE)
					val method = request.getString(METHOD)
					if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(method)) {
						val i = ModuleRequestItem.get().apply {
							this.module(module)
							this.method(method)

							// The param field is optional. The item is built without one when
							// param is absent or getJsonObject yields null.
							if (request.has(PARAM)) {
								request.getJsonObject(PARAM)?.let { param(JsonRequest.fromJson(it)) }
							}
						}
						args.put(key, i)
					} else {
						L.debug(TAG, "[buildRequest] empty module/method: $key")
					}
				}
			}
			L.info(TAG, "[buildRequest] end")
			return args
		} catch (e: Throwable) {
			L.error(TAG, "[buildRequest]", e)
		}
		return null
	}


}
