/*
 * Connects the Beacon reporting SDK to the modular runtime and keeps the device QIMEI both in
 * memory and in shared preferences. In the main process, onCreate sets the user ID, channel and
 * app version, starts the SDK and then asks it for a QIMEI. Each emission from UserManager's
 * source resets the user ID and fetches the QIMEI again. Each fetched QIMEI pair overwrites both
 * caches and is published through source. Other processes never start the SDK here and only
 * publish a non-empty QIMEI already held in preferences.
 */
package com.tencent.tme.platform.beacon.contracts

import com.tencent.beacon.event.open.BeaconConfig
import com.tencent.beacon.event.open.BeaconEvent
import com.tencent.beacon.event.open.BeaconReport
import com.tencent.beacon.event.open.EventResult
import com.tencent.beacon.qimei.IAsyncQimeiListener
import com.tencent.beacon.qimei.Qimei
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.common.utils.nonEmptyOrDefault
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.inject.contracts.ManifestArg
import com.tencent.tme.platform.inject.contracts.ManifestArgIntDelegate
import com.tencent.tme.platform.inject.contracts.ManifestArgStringDelegate
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import app.prefs.StringPreference

class BeaconManager : IManager {

    @ManifestArg(name = "beaconAppKey")
    private val beaconAppKey: String by ManifestArgStringDelegate { context.application }

    @ManifestArg(name = "qimeiType")
    private val qimeiType: Int by ManifestArgIntDelegate { context.application }

    private lateinit var context: ModularContext

    private val disposable = CompositeDisposable()

    /**
     * A PublishSubject replays nothing, so a subscriber added after an emission misses that QIMEI.
     */
    val source: PublishSubject<String> = PublishSubject.create<String>()

    /**
     * Backs the in-memory qimei16 field, which is filled from here on its first non-null read.
     */
    private var qimei16Sp: String? by StringPreference({ context.application }, SP_NAME, null, SP_KEY_QIMEI)

    private var qimei36Sp: String? by StringPreference({ context.application }, SP_NAME, null, SP_KEY_QIMEI_36)

    val QIMEI: String
        get() = QIMEIWithExistenceCheck ?: ""

    private var qimei16: String? = null
    val QIMEI16: String
        get() = qimei16 ?: qimei16Sp.also { qimei16 = it } ?: ""

    private var qimei36: String? = null
    val QIMEI36: String
        get() = qimei36 ?: qimei36Sp.also { qimei36 = it } ?: ""

    // Null when neither memory nor preferences hold a QIMEI of the configured format.
    val QIMEIWithExistenceCheck: String?
        get() {
            return if (qimeiType == QIMEI_FORMAT_36) {
                qimei36 ?: qimei36Sp.also { qimei36 = it }
            } else {
                qimei16 ?: qimei16Sp.also { qimei16 = it }
            }
        }

    private fun updateQIMEI() {
        BeaconReport.getInstance().getQimei(object : IAsyncQimeiListener {

            override fun onQimeiDispatch(qimei: Qimei?) {
                L.info(TAG, "[updateQIMEI] qimeiOld: ${qimei?.qimeiOld}, qimeiNew: ${qimei?.qimeiNew}")
                // A null Qimei stores empty strings, so later reads hit memory and return ""
                // instead of going back to preferences.
                qimei16 = qimei?.qimeiOld ?: ""
                qimei16Sp = qimei?.qimeiOld ?: ""

                qimei36 = qimei?.qimeiNew ?: ""
                qimei36Sp = qimei?.qimeiNew ?: ""
                // Emits the value chosen by qimeiType, either the 16 form or the 36 form.
                source.onNext(QIMEI)
            }
        })
    }

    private fun updateUin(uin: String) {
        BeaconReport.getInstance().setUserID(uin)
    }

    override fun onCreate(context: ModularContext) {
        this.context = context
        if (context.processInfo.isMainProcess) {
            L.info(TAG, "[onCreate] start from MainProcess")
            val userManager = context.application.findModularContext().createManager(UserManager::class.java)
            // Combines uin() with getLastUin through nonEmptyOrDefault before tagging events with
            // a user ID.
            updateUin(userManager.uin() nonEmptyOrDefault userManager.getLastUin())
            // Kept in disposable so onDestroy can end it; stream errors go to ErrorIgnorer instead
            // of RxJava's default error handler.
            disposable.add(userManager.source.subscribe(
                    Consumer {
                        val newUin = userManager.uin()
                        L.debug(TAG, "[userManager->source] uin: $newUin")
                        updateUin(newUin)
                        // Refetched on every user change, which overwrites both caches and emits
                        // on source again.
                        updateQIMEI()
                    }, ErrorIgnorer)
            )
            BeaconReport.getInstance().setChannelID(context.env.channel.id)
            BeaconReport.getInstance().setAppVersion(context.env.versionName)

            BeaconReport.getInstance().start(
                    context.application,
                    beaconAppKey,
                    BeaconConfig.Builder().build()
            )
            // Requested only after start has run with the manifest app key.
            updateQIMEI()
        } else {
            L.debug(TAG, "[onCreate] skip")
            // Skips both null and empty values, so source never emits "" from this branch.
            QIMEIWithExistenceCheck?.let {
                if (it.isNotEmpty()) {
                    source.onNext(it)
                }
            }
        }
    }

    override fun onDestroy(context: ModularContext) {
        // A disposed CompositeDisposable disposes anything added later, so a second onCreate on
        // this instance loses its login subscription at once.
        disposable.dispose()
    }

    fun report(code: String, params: Map<String, String>): EventResult {
        val beaconEvent = BeaconEvent.builder()
                .withCode(code)
                .withParams(params)
                .build()
        // Returns the SDK's EventResult unchanged.
        return BeaconReport.getInstance().report(beaconEvent)
    }

    companion object {
        private const val SP_NAME = "com.tencent.tme.platform.beacon"
        private const val SP_KEY_QIMEI = "KEY_QIMEI"
        private const val SP_KEY_QIMEI_36 = "KEY_QIMEI_36"

        private const val TAG = "BeaconManager"
        /**
         * Only QIMEI_FORMAT_36 is ever compared against, so any other qimeiType value means the 16
         * format.
         */
        const val QIMEI_FORMAT_16 = 1
        const val QIMEI_FORMAT_36 = 2
    }
}
