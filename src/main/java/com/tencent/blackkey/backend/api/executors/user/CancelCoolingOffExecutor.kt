/*
 * Handles the bridge call "user.cancelCoolingOff". It passes the isCancel flag to
 * MOOLoginManager.cancelCoolingOff and resolves from the Rx result.
 */
package com.tencent.blackkey.backend.api.executors.user

import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.user.MOOLoginManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.getInt
import com.tencent.qqmusiccommon.cgi.response.ModuleRespException

@BridgeMethod(namespace = "user", method = "cancelCoolingOff")
class CancelCoolingOffExecutor constructor (context: String, commandUrl: String, paramsString: String)
	: ApiExecutor(context, commandUrl, paramsString) {
	override fun doExecute() {
		// Only the value 1 means true. A missing value defaults to 0, and any other number means
		// false.
		val cancelURL = paramsJson.getInt("isCancel", 0)
		val isCancel = cancelURL == 1
		addDisposable(
				BaseContext.current
						.loadManager(MOOLoginManager::class.java)
						.cancelCoolingOff(isCancel)
						.subscribe(
								{
									// A non-zero result resolves as 1, and zero resolves as 0.
									resolve(
											if (it != 0) 1
											else 0
									)
								},
								{
									// A module error passes its own code through, or -1 when that
									// code is null. Any other failure resolves as 1.
									if (it is ModuleRespException) {
										resolve(it.code ?: -1)
									} else {
										resolve(1)
									}
								}
						)
		)
	}

}
