/*
 * Obtains the device OAID through the Tangram ad SDK and publishes it to subscribers of source. On
 * creation, if the app start state reports after-install, the SDK is initialised on an IO
 * coroutine, and its success callback saves a non-empty OAID in memory and preferences and emits
 * it, retrying once after five seconds when empty. Other starts only emit the cached value, read
 * from memory or preferences. getOAID returns that cached value, or an empty string.
 */
package com.tencent.blackkey.backend.frameworks.oaid

import com.qq.e.tg.tangram.TangramAdManager
import com.qq.e.tg.tangram.TangramManagerListener
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.inject.contracts.ManifestArg
import com.tencent.tme.platform.inject.contracts.ManifestArgStringDelegate
import com.tencent.tme.platform.tools.sp.contracts.SpStringDelegate
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.text.TextUtils

class OAIDManager : IManager {
    companion object {
        private const val SP_NAME = "com.tencent.tme.platform.oaid"
        private const val SP_KEY_OAID = "oaId"
        private const val DELAY = 5000L

        private const val TAG = "OAIDManager"
    }

    /**
     * A PublishSubject does not replay, so a subscriber attached after an emission never sees that
     * value.
     */
    val source: PublishSubject<String> = PublishSubject.create()

    /**
     * Assigned in onCreate; the delegates below reach context.application through lambdas, so they
     * rely on onCreate having run first.
     */
    private lateinit var context: ModularContext

    @ManifestArg(name = "oaidAPPKey")
    private val oaidAPPKey: String by ManifestArgStringDelegate { context.application }

    private var oaid: String? = null

    private var oaidFromSp: String? by SpStringDelegate(
        { context.application },
        SP_NAME,
        null,
        SP_KEY_OAID
    )

    /**
     * Only synchronous exceptions from init are caught and logged; the OAID itself arrives later
     * through OaidListener.
     */
    internal fun fetchOaid(context: ModularContext, scope: CoroutineScope, retryOnEmpty: Boolean) {
        try {
            TangramAdManager.getInstance().init(context.application, oaidAPPKey, OaidListener(retryOnEmpty, scope, context))
        } catch (e: Exception) {
            L.error(TAG, "Exception in getting oaid:", e)
        }
    }

    inner class OaidListener(
        private val retryOnEmpty: Boolean,
        private val scope: CoroutineScope,
        private val context: ModularContext
    ) : TangramManagerListener {

        override fun onSuccess() {
            // If the trigger or the pair is null, nothing is stored, emitted or retried.
            TangramAdManager.getInstance().adActionTrigger?.taidAndOaid?.let {
                val oaId = it.second
                if (TextUtils.isEmpty(oaId).not()) {
                    this@OAIDManager.oaid = oaId
                    oaidFromSp = oaId
                    source.onNext(oaId!!)
                    L.info(TAG, "get oaid：$oaId")

                } else if (retryOnEmpty) {
                    // Try once more after a delay
                    scope.launch {
                        delay(DELAY)
                        // Passing false allows at most one retry per chain, so an empty OAID never
                        // loops.
                        fetchOaid(context, this, false)
                    }
                }
            }
        }

        override fun onError(errorCode: Int) {
            L.e(TAG, "Error in getting oaid：$errorCode")
        }
    }

    /**
     * Get the OAID held in memory, falling back to the one stored in preferences.
     */
    private fun getOAIDFromStorage(): String? =
        oaid ?: oaidFromSp?.also { oaid = it }


    private fun initOaid(context: ModularContext) {
        // Other starts never query the SDK, so with an empty cache nothing is emitted.
        if (context.appStartState.isAfterInstall()) {
            GlobalScope.launch(Dispatchers.IO) {
                fetchOaid(context, CoroutineScope(Dispatchers.IO), retryOnEmpty = true)
            }
        } else {
            // Get cached oaid.
            getOAIDFromStorage()?.takeIf { it.isNotEmpty() }?.let {
                source.onNext(it)
                L.info(TAG, "get oaid locally: $it")
            }
        }
    }

    fun getOAID(): String = getOAIDFromStorage().orEmpty()

    override fun onCreate(context: ModularContext) {
        this.context = context
        initOaid(context)
    }

    override fun onDestroy(context: ModularContext) {}
}
