/*
 * Activity that waits for required permissions from the container when the manifest flag asks for
 * it, then passes its launch intent to IntentHandlerHub and finishes. On failure it finishes at
 * once; on success it finishes after a delay. Both subscriptions are disposed at ON_DESTROY, so
 * their callbacks stop once the activity is destroyed.
 */
package com.tencent.tme.platform.container.impl

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.container.R
import com.tencent.tme.platform.container.contracts.AppContainer
import com.tencent.tme.platform.inject.contracts.ManifestArg
import com.tencent.tme.platform.inject.contracts.ManifestArgBooleanDelegate
import com.tencent.tme.platform.inject.contracts.ManifestArgDelegate
import com.tencent.tme.platform.inject.contracts.ManifestArgFloatDelegate
import com.tencent.tme.platform.inject.contracts.ManifestArgIntDelegate
import com.tencent.tme.platform.inject.contracts.ManifestArgLongDelegate
import com.tencent.tme.platform.inject.contracts.ManifestArgStringDelegate
import com.tencent.tme.platform.intenthandler.contracts.IntentHandlerHub
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Completable

class DispatcherActivity : AppCompatActivity() {

    /**
     * Time in milliseconds between a successful handling and finish(). It is read when the success
     * callback runs, so a change made before then takes effect.
     */
    var handleSuccessDelayMs = 3000L

    /**
     * Both animations are applied in finish(), so every exit path, including the delayed one, uses
     * them.
     */
    var pendingTransitionIn: Int = R.anim.fade_in
    var pendingTransitionOut: Int = R.anim.fade_out

    override fun finish() {
        super.finish()
        overridePendingTransition(pendingTransitionIn, pendingTransitionOut)
    }

    /**
     * Created with the activity at construction. inject() runs only inside the subscription, just
     * before handleIntent, and destroy() runs in onDestroy.
     */
    private val intentHandler = IntentHandlerHub(this)

    // delegate is picked by the property's type
    @Suppress("UNCHECKED_CAST")
    @ManifestArg(name = "dependOnInitCain")
    private val dependOnInitCain: Boolean by run<ManifestArgDelegate<Boolean>> {
        // Deferred, so the application is fetched only when the delegate needs it.
        val applicationProvider = { BaseContext.getInstance().application }
        val type = Boolean::class.javaObjectType
        // The type is fixed to Boolean, so the first branch is always taken and the unchecked cast
        // holds.
        when {
            type.isAssignableFrom(Boolean::class.javaObjectType) -> ManifestArgBooleanDelegate(applicationProvider)
            type.isAssignableFrom(Int::class.javaObjectType) -> ManifestArgIntDelegate(applicationProvider)
            type.isAssignableFrom(Long::class.javaObjectType) -> ManifestArgLongDelegate(applicationProvider)
            type.isAssignableFrom(Float::class.javaObjectType) -> ManifestArgFloatDelegate(applicationProvider)
            type.isAssignableFrom(String::class.java) -> ManifestArgStringDelegate(applicationProvider)
            else -> throw IllegalArgumentException("unsupported type: $type")
        } as ManifestArgDelegate<Boolean>
    }

    /**
     * If the flag is false, an already-completed Completable is used, so intent handling starts
     * straight after subscription.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (if (dependOnInitCain)
            AppContainer.instance.ensureRequiredPermissions(this)
        else
            Completable.complete()).`as`(AutoDispose.autoDisposable<Any>(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe({
            // The container is told the main interface exists only when permissions were
            // requested.
            if (dependOnInitCain) {
                AppContainer.instance.onMainInterfaceCreated(this)
            }
            intentHandler.inject()

            intentHandler.handleIntent(intent)
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                    .subscribe({ result ->
                        if (!result) {
                            // A false result counts as unhandled and ends the activity at once.
                            L.error(TAG, "can't handle intent: $intent. finish now")

                            finish()
                        } else {
                            L.info(TAG, "finish handle intent: $intent.")

                            // The handler uses the main looper, so finish() runs on the UI thread.
                            val mainHandler = Handler(mainLooper)
                            // A handler error is logged below and finishes the activity at
                            // once.
                            mainHandler.postDelayed(this::finish, handleSuccessDelayMs)
                        }
                    }) { t ->
                        L.error(TAG, t, "failed to handle intent: $intent")
                        // An error while handling also finishes the activity at once, with no
                        // delay.
                        finish()
                    }
        }, { e ->
            L.error(TAG, e, "failed to ensure required permissions: $intent")
            // A permission failure skips intent handling entirely.
            finish()
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after super.onDestroy, so the hub is released once the AutoDispose scopes have
        // ended.
        intentHandler.destroy()
    }

    companion object {
        private const val TAG = "DispatcherActivity"
    }
}
