/*
 * Handles the bridge call "user.commonParam" by resolving with code 0 and a flat JSON object. The
 * object holds uid, wid, version name and number, channel id, product id and the Android SDK
 * level. resolveProductChannel maps the app's channel id and debug flag onto ProductChannel, and
 * that value's id fills the "product" field.
 */
package com.tencent.blackkey.backend.api.executors.user

import android.os.Build
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.session.SessionManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import app.cyclone.Cyclone

@BridgeMethod(
		namespace = "user",
		method = "commonParam"
)
class CommonParamExecutor constructor(
		context: String,
		commandUrl: String,
		paramsString: String
) : ApiExecutor(context, commandUrl, paramsString) {

	companion object {
		/**
		 * Channel "-1000" splits on the debug flag, and "-100" maps to TEST_FLIGHT. Every other id
		 * falls to APP_STORE, so this function never returns UNKNOWN.
		 */
		fun resolveProductChannel(): ProductChannel {
			return if (ModularAdapters.instance.appInfo.channel.id == "-1000") {
				// enterprise or debug
				if (ModularAdapters.instance.appInfo.debug) {
					ProductChannel.DEBUG
				} else {
					ProductChannel.ENTERPRISE
				}
			} else if (ModularAdapters.instance.appInfo.channel.id == "-100") {
				// test flight
				ProductChannel.TEST_FLIGHT
			} else {
				ProductChannel.APP_STORE
			}
		}
	}

	override fun doExecute() {
		val jsonRoot = JsonObject()
		val uid = BaseContext.current.loadManager(SessionManager::class.java).getUid()
		// An empty uid is sent as "0", so the field is never blank.
		jsonRoot.addProperty("uid", uid.ifEmpty { "0" })
		val wid = Cyclone.configHolder.delegate.currentId().toString()
		// Uses the same "0" fallback as uid when the id string is empty.
		jsonRoot.addProperty("wid", wid.ifEmpty { "0" })
		jsonRoot.addProperty("versionName", ModularAdapters.instance.appInfo.versionName)
		jsonRoot.addProperty("versionNumber", ModularAdapters.instance.appInfo.versionNumber)
		jsonRoot.addProperty("channelId", ModularAdapters.instance.appInfo.channel.id)
		jsonRoot.addProperty("product", resolveProductChannel().id)
		jsonRoot.addProperty("androidSdk", Build.VERSION.SDK_INT)
		resolve(
				0,
				data = jsonRoot
		)
	}

	/**
	 * id is the number sent as "product". debugEntranceEnabled is true only for ENTERPRISE and
	 * DEBUG, and isPublicProduct only for APP_STORE and TEST_FLIGHT.
	 */
	enum class ProductChannel(
			val id: Int,
			val debugEntranceEnabled: Boolean,
			val isPublicProduct: Boolean /* 是否为面向用户的产品 */
	) {
		UNKNOWN(0, false, false),
		APP_STORE(1, false, true),
		TEST_FLIGHT(2, false, true),
		ENTERPRISE(3, true, false),
		DEBUG(4, true, false)
	}
}
