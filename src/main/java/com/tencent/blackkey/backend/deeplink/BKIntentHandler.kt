/*
 * Handles deep-link intents whose URI is hierarchical and uses BKSchemeUrl's scheme by passing
 * them to DeepLinkManager. Any other intent resolves to false. When the intent carries a push
 * payload under key_push_raw_content, the string push_ entries of its aps object are extracted and
 * passed along with the link.
 */
package com.tencent.blackkey.backend.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.internal.LinkedTreeMap
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.qqmusiccommon.util.parser.GsonHelper
import com.tencent.tme.platform.container.impl.DispatcherActivity
import com.tencent.tme.platform.inject.contracts.Injector
import com.tencent.tme.platform.intenthandler.contracts.IIntentHandlerInject
import io.reactivex.Single

/**
 * 处理 scheme 匹配的 deep link [Intent]，交给 [DeepLinkManager] 分发
 */
@Injector
class BKIntentHandler : IIntentHandlerInject {

    override fun onInjected(context: Context) {

    }

    override fun onCreate(activity: Activity) {

    }

    override fun onDestroy() {

    }

    override fun handle(activity: Activity, intent: Intent): Single<Boolean> {
        // Runs before the scheme check, so the transition settings change even for intents that
        // are then declined.
        setTransition(activity)
        val data = intent.data
        return if (data == null || !data.isHierarchical || data.scheme != BKSchemeUrl.scheme) {
            Single.just(false)
        } else {
            val pushRawContent = intent.getStringExtra("key_push_raw_content")
            if (!pushRawContent.isNullOrEmpty()) {
                L.verbose(TAG, "has pushRawContent: $pushRawContent")
            }

            // An empty or absent payload passes null. A payload that fails to parse still passes
            // an empty map.
            BaseContext.instance.loadManager(DeepLinkManager::class.java).handle(activity, data, DeepLinkManager.LaunchType.INTENT_HANDLER, if (pushRawContent.isNullOrEmpty()) {
                null
            } else {
                handlePushData(pushRawContent)
            })
        }
    }

    private fun handlePushData(rawContent: String): MutableMap<String, String> {
        val runningMap = mutableMapOf<String, String>()
        try {
            // Parses the payload as a generic map and keeps only its aps object; a missing or
            // non-object aps leaves the result empty. For example,
            // {"aps":{"push_id":"7","badge":1}} yields only push_id=7.
            val entityMap = GsonHelper.gson.fromJson(rawContent, LinkedTreeMap::class.java).get("aps") as? LinkedTreeMap<*, *>
            entityMap?.forEach { (key, value) ->
                if ((key as String).startsWith("push_") && value is String) {
                    runningMap[key] = value
                }
            }
        } catch (e: Exception) {
            L.warn(TAG, "has error when handlePushData e: $e")
        }
        return runningMap
    }

    /**
     * 调整 [DispatcherActivity] Transition 参数
     */
    private fun setTransition(activity: Activity) {
        if (activity is DispatcherActivity) {
            activity.handleSuccessDelayMs = 0
            activity.pendingTransitionIn = 0
            activity.pendingTransitionOut = 0
        }
    }

    companion object {
        const val TAG = "BKIntentHandler"
    }
}
