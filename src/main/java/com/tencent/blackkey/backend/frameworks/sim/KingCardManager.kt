/*
 * Finds out through the TMS dual-SIM SDK whether the SIM is a China Unicom card and whether it is
 * a king card, and publishes both answers as deduplicated observables. onCreate starts the SDK;
 * its init callback stores the dual-SIM manager, starts a check when mobile data is connected, and
 * then registers a network listener. That listener restarts the check on mobile connections and
 * cancels it on Wi-Fi or disconnect. Each check wraps the SDK's asynchronous order query in a
 * Completable that pushes results into both subjects, reports an event to BkTracker, or fails with
 * a TmsException that is retried.
 */
package com.tencent.blackkey.backend.frameworks.sim

import com.tencent.blackkey.apn.NetworkMonitor
import com.tencent.blackkey.backend.frameworks.statistics.BkTracker
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.rx.RetryWithDelay
import com.tencent.blackkey.component.logging.Logger
import com.tencent.qqmusic.module.common.network.NetworkChangeInterface
import dualsim.common.DualSimManager
import dualsim.common.ISimInterface
import dualsim.common.InitCallback
import dualsim.common.OrderCheckResult
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import tmsdk.common.TMDUALSDKContext

@Suppress("PrivatePropertyName")
class KingCardManager : IManager {

    /**
     * Set in onCreate; the cast throws if the module context is not a BaseContext.
     */
    private lateinit var context: BaseContext

    private val TAG = "KingCardManager"

    /**
     * The subjects have no initial value, so subscribers get nothing until a check resolves, and
     * afterwards they receive the latest result at once.
     */
    private val kingCardSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val chinaUnicomSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val networkConnectionTypeWatcher = NetworkChangeListener()
    /**
     * The running check; it is disposed before a new one starts, so at most one check runs at a
     * time.
     */
    private var fetchKingCardSubscription: Disposable? = null

    /**
     * Stays null until the SDK reports init finished; the order check dereferences it with !!.
     */
    private var dualSimManager: ISimInterface? = null

    /**
     * distinctUntilChanged keeps repeated checks with the same answer, such as true then true,
     * from emitting twice.
     */
    val isKingCard: Observable<Boolean> = kingCardSubject.distinctUntilChanged()

    val isChinaUnicom: Observable<Boolean> = chinaUnicomSubject.distinctUntilChanged()

    override fun onCreate(context: ModularContext) {
        this.context = context as BaseContext
        checkKingCardByTmsDualSkd()
    }

    override fun onDestroy(context: ModularContext) {
        NetworkMonitor.unregister(networkConnectionTypeWatcher)
        fetchKingCardSubscription?.dispose()
    }

    private class TmsException(
        val msg: String,
        val code: Int,
        val subCode: Int,
        val networkCode: Int) : RuntimeException("$msg. code: $code, subCode: $subCode, networkCode: $networkCode")

    private inner class TmsInitCallback : InitCallback {
        override fun onAdapterFetchFinished(succeed: Boolean) {
            Logger.i(TAG, "[initTmsDualSkd] onAdapterFetchFinished. succeed: $succeed")
        }

        override fun onInitFinished() {
            Logger.i(TAG, "[initTmsDualSkd] onInitFinished.")
            // The !! throws here if the SDK hands back no instance.
            dualSimManager = DualSimManager.getSinglgInstance()!!

            if (NetworkMonitor.isMobileConnected()) {
                Logger.i(TAG, "[initTmsDualSkd] start fetching...")
                startFetchKingCardSubscriptionTms()
            }

            // Registered only after dualSimManager is assigned, so later onConnectMobile calls
            // find it non-null.
            NetworkMonitor.register(networkConnectionTypeWatcher)

            Logger.i(TAG, "[initTmsDualSkd] guid: ${dualSimManager!!.guid}, isDual: ${dualSimManager!!.isDual()}")
        }
    }

    private fun checkKingCardByTmsDualSkd() {
        Logger.i(TAG, "[initTmsDualSkd] started")
        TMDUALSDKContext.setTMSDKLogEnable(false)

        // A false return is only logged, and no check starts from this method.
        if (!TMDUALSDKContext.init(context, "YOUR_TMS_APP_ID", "YOUR_TMS_APP_KEY", TmsInitCallback())) {
            Logger.e(TAG, "[initTmsDualSkd] return false!")
        }
    }

    private inner class OrderCheckOnSubscribe : CompletableOnSubscribe {

        @Throws(Exception::class)
        override fun subscribe(emitter: CompletableEmitter) {

            // The result arrives in onFinish, which must end the Completable with onComplete or an
            // error.
            dualSimManager!!.checkOrderAuto(context, object : ISimInterface.CheckOrderCallback {

                override fun onFinish(result: OrderCheckResult) {

                    val isDual = dualSimManager!!.isDual()

                    // Error code 0 means the query succeeded, so the card counts as China Unicom
                    // and the king card flag comes from the result.
                    if (result.errCode == 0) {
                        val isKingCard = result.isKingCard

                        Logger.i(TAG, "[checkKingCardTms] get kingCard subscription info from Tms. isKingCard: $isKingCard. detail: ${formatResult(result)}")

                        chinaUnicomSubject.onNext(true)
                        kingCardSubject.onNext(isKingCard)

                        // Successful outcomes are tracked with codes 0, 0 and an empty message.
                        BkTracker.track(context, EventId.KingCardCheck(0, 0, "", isDual))
                        emitter.onComplete()
                    } else {
                        // these codes are treated as "not a China Unicom card" rather than as errors
                        if (result.errCode == -10009 || result.errCode == -10005 || result.subErrCode == -20014 || result.subErrCode == -20011) {
                            Logger.i(TAG, "[checkKingCardTms] not china unicom")

                            chinaUnicomSubject.onNext(false)
                            kingCardSubject.onNext(false)

                            BkTracker.track(context, EventId.KingCardCheck(0, 0, "", isDual))
                            emitter.onComplete()
                        } else {
                            // Any other code is tracked with its real codes; the message falls
                            // back to empty when detailInfo is null.
                            val detailInfo = result.detailInfo
                            val msg = detailInfo?.msg ?: ""
                            BkTracker.track(context, EventId.KingCardCheck(result.errCode, result.subErrCode, msg, isDual))
                            // tryOnError drops the error if the subscriber is already disposed,
                            // instead of passing it to the global RxJava error handler.
                            emitter.tryOnError(TmsException("查询王卡订阅关系错误", result.errCode, result.subErrCode, result.networkCode))
                        }
                    }
                }

            })
        }

    }

    private fun startFetchKingCardSubscriptionTms() {
        // Disposing first keeps repeated mobile-connect events from stacking parallel checks.
        fetchKingCardSubscription?.dispose()

        Logger.i(TAG, "[checkKingCardTms] started")

        // Failures go through RetryWithDelay first; only an error that passes through it reaches
        // ErrorLogger, and NoOpAction ignores completion.
        fetchKingCardSubscription = Completable
                .create(OrderCheckOnSubscribe())
                .retryWhen(RetryWithDelay(3, 10000, TAG))
                .subscribe(NoOpAction, ErrorLogger())
    }

    private fun checkKingCardTms(): Completable {
        Logger.i(TAG, "[checkKingCardTms] started")
        return Completable
                .create(OrderCheckOnSubscribe())
                .retryWhen(RetryWithDelay(3, 10000, TAG))
    }

    /**
     * Example output: err:-1, sub: 0, detail: plus the string form of detailInfo.
     */
    private fun formatResult(result: OrderCheckResult): String {
        return "err:" + result.errCode + ", sub: " + result.subErrCode + ", detail: " + result.detailInfo
    }

    private inner class NetworkChangeListener : NetworkChangeInterface {

        override fun onDisconnect() {
            // Cancels a pending check or retry; the subjects keep the last published values.
            fetchKingCardSubscription?.dispose()
        }

        override fun onConnectWiFi() {
            fetchKingCardSubscription?.dispose()
        }

        override fun onConnectMobile() {
            startFetchKingCardSubscriptionTms()
        }

    }

    /**
     * A singleton action passed as the completion handler.
     */
    private object NoOpAction : Action {

        @Throws(Exception::class)
        override fun run() {
            // no-op
        }

    }

    /**
     * Receives the error that remains after retrying ends and only logs it; the subjects are left
     * unchanged.
     */
    private inner class ErrorLogger : Consumer<Throwable> {

        @Throws(Exception::class)
        override fun accept(t: Throwable) {
            logError(t)
        }

        private fun logError(e: Throwable) {
            Logger.error(TAG, e, "failed to get kingCard subscription info from Tms")
        }

    }

}
