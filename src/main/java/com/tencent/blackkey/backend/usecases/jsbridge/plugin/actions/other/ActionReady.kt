/*
 * Handles the page's ready call by reading an optional type from the first argument's JSON,
 * posting a ReadyEvent with that type and the callback on the default EventBus, and returning
 * ActionWebViewPlugin.sentinelJson.
 */
package com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other

import com.tencent.blackkey.backend.frameworks.jsbridge.ActionWebViewPlugin
import com.tencent.blackkey.backend.usecases.jsbridge.plugin.WebviewPluginException
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ActionReady : ActionWebViewPlugin.PluginAction {

    enum class Type(val value: String) {
        Unknown(""),
        Comment("cmt");

        companion object {
            /**
             * Matches by exact value, so "cmt" yields Comment and any other text, including an
             * empty string, yields Unknown.
             */
            fun of(value: String): Type {
                return values().find {
                    it.value == value
                } ?: Unknown
            }
        }
    }

    override fun execute(plugin: ActionWebViewPlugin, callback: String, vararg args: String): Single<JSONObject> {
        return Single.fromCallable {
            // With no arguments, the Single fails with this exception and no event is posted.
            if (args.isEmpty()) throw WebviewPluginException("参数错误")
            var tp = Type.Unknown
            // Malformed JSON is ignored and leaves tp as Unknown, so the event is still posted.
            try {
                val jsonObject = JSONObject(args[0])
                tp = Type.of(jsonObject.optString("type"))
            } catch (ignore: Exception) {
            }
            // Notify listeners that the page is ready; the reply is sent later through the callback
            EventBus.getDefault().post(ReadyEvent(tp, callback))
            return@fromCallable ActionWebViewPlugin.sentinelJson
        }
    }

}
