/*
 * Loads a fixed list of managers through BaseContext when the PauseEvent step runs, then opens a
 * one-shot gate that other startup code can wait on. The managers before the process check load in
 * every process, and three more load only in the main process. The companion holds a
 * CountDownLatch with count 1 and a read/write lock that guards the latch reference. mark reads
 * the latch under the read lock and waits on it, while the step swaps the latch out under the
 * write lock. The gate opens only after every loadManager call in the step has returned, so a
 * caller released from mark runs after all of them.
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.backend.adapters.network.config.QUICFuseStrategyManager
import com.tencent.blackkey.backend.config.UniteConfigManager
import com.tencent.blackkey.backend.deeplink.DeepLinkManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.backend.playback.AudioSessionExtraInfoSyncer
import com.tencent.blackkey.backend.playback.PlayExtraInfoSyncer
import com.tencent.blackkey.backend.playback.PlayStatisticsSyncer
import com.tencent.blackkey.backend.playback.RadioPreloadSyncer
import com.tencent.blackkey.backend.playback.timing.CloseTimingManager
import com.tencent.blackkey.backend.playback.trial.SongTrialManager
import com.tencent.blackkey.backend.session.SessionManager
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.backend.usecase.media.video.MvInfoRepository
import com.tencent.blackkey.backend.user.MOOUserManagerHost
import com.tencent.blackkey.backend.userdata.UserFavSongManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.graph.Step
import com.tencent.tme.platform.beacon.contracts.BeaconManager
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.PauseEvent
import com.tencent.tme.platform.push.contracts.PushManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Runs on PauseEvent. It loads the managers below in every process, then opens the startup latch
 * so callers blocked in mark can continue.
 */
class PermissionGrantedLink : IInitChainLink {
    /**
     * All calls in this block run one after another on whatever thread runs the step, and the
     * latch is released only at the very end.
     */
    override fun createStep(context: ModularContext) = Step("OnPermissionGranted", {
        L.info("Startup#OnPermissionGranted", "[createStep]")

        BaseContext.getInstance().loadManager(SessionManager::class.java)
        BaseContext.getInstance().loadManager(UserManager::class.java)
        BaseContext.getInstance().loadManager(UniteConfigManager::class.java)

        BaseContext.getInstance().loadManager(BeaconManager::class.java)

        BaseContext.getInstance().loadManager(SongInfoRepository::class.java)
        BaseContext.getInstance().loadManager(SongRightRepository::class.java)

        BaseContext.getInstance().loadManager(PlayExtraInfoSyncer::class.java)

        BaseContext.getInstance().loadManager(SongTrialManager::class.java)
        BaseContext.getInstance().loadManager(UserFavSongManager::class.java)
        BaseContext.getInstance().loadManager(CloseTimingManager::class.java)
        BaseContext.getInstance().loadManager(FlowReminderManager::class.java)

        BaseContext.getInstance().loadManager(MOOUserManagerHost::class.java)
        BaseContext.getInstance().loadManager(RadioPreloadSyncer::class.java)
        BaseContext.getInstance().loadManager(AudioSessionExtraInfoSyncer::class.java)
        BaseContext.getInstance().loadManager(PlayStatisticsSyncer::class.java)

        BaseContext.getInstance().loadManager(QUICFuseStrategyManager::class.java)

        // MvInfoRepository, DeepLinkManager and PushManager load only in the main process; other
        // processes release the latch without loading them.
        if (context.processInfo.isMainProcess) {
            BaseContext.getInstance().loadManager(MvInfoRepository::class.java)

            BaseContext.getInstance().loadManager(DeepLinkManager::class.java)
            BaseContext.getInstance().loadManager(PushManager::class.java)
        }

        // Taking the write lock makes this wait for any thread reading the latch. Setting the
        // latch to null makes later mark calls return at once. countDown still wakes threads
        // already waiting on the old latch. On a second run the latch is null and nothing happens.
        getStateLock().write {
            startupLatch?.countDown()
            startupLatch = null

            L.info("Startup#OnPermissionGranted", "[createStep] release lock")
        }
    })

    /**
     * The step is tied to PauseEvent, so mark callers stay blocked until that event has fired and
     * the step has finished, or until their own timeout ends.
     */
    override fun getTriggerLifecycleEvent(): LifecycleEvent = PauseEvent.INSTANCE

    // 上边这个流程完成前，mark 会阻塞后续初始化
    companion object PermissionLatch {
        /**
         * Shared by every caller of mark and by the step; it guards only the startupLatch
         * reference, not the waiting itself.
         */
        private val stateLock = ReentrantReadWriteLock()

        /**
         * Starts at count 1, so the single countDown in the step opens it. A null value means the
         * gate has already been opened.
         */
        private var startupLatch: CountDownLatch? = CountDownLatch(1)

        /**
         * Always returns the same lock instance that the step and mark use.
         */
        fun getStateLock(): ReentrantReadWriteLock {
            return stateLock
        }

        /**
         * The latch is read inside the read lock, but await runs after the lock has been released.
         * If it waited while still holding the read lock, the write block in the step could not
         * start until the wait timed out. The result of await is ignored, so a timeout looks the
         * same as a release. Example: mark(500, "x") called before the step waits at most 500 ms;
         * called after the step, it finds null and returns at once without logging. tag appears
         * only in the log line.
         */
        fun mark(timeoutMillis: Long, tag: String?) {
            getStateLock().read {
                startupLatch
            }?.also {
                // Logged at error level each time a caller actually has to wait.
                L.error("Startup#OnPermissionGranted", "[await] latch != null, wait! tag: $tag")
                it.await(timeoutMillis, TimeUnit.MILLISECONDS)
            }
        }
    }

}
