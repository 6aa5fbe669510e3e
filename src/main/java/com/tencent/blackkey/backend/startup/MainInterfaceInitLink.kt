/*
 * Runs once the StopEvent fires and, in the main process only, schedules four deferred jobs
 * through AsyncRunner: a WebView preload on the computation runner after 3 s, a play-history
 * upload and an update check on the background runner right away, and a splash update on the
 * background runner after 10 s. Each job is a private singleton function object handed to
 * AsyncRunner, so the step itself does no heavy work. The isInitialized flag keeps the jobs from
 * being scheduled twice if the step runs again.
 */
package com.tencent.blackkey.backend.startup

import com.tencent.blackkey.backend.update.UpdateManager
import com.tencent.blackkey.backend.webview.TbsPreloader
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.splash.SplashManager
import com.tencent.blackkey.graph.Step
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.DatabaseMergeUtil
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.StopEvent

internal class MainInterfaceInitLink : IInitChainLink {
    /**
     * Set on the first main-process run of the step; after that, each later run logs an error and
     * schedules nothing.
     */
    var isInitialized = false

    override fun createStep(context: ModularContext) = Step("OnMainInterfaceCreated", {
        // Other processes skip the whole block, so neither the flag nor the jobs are touched
        // there.
        if (context.processInfo.isMainProcess) {
            if (isInitialized.not()) {
                isInitialized = true

                // The delays stagger the work after the main interface appears: the WebView
                // preload starts 3_000 ms later and the splash update 10_000 ms later.
                AsyncRunner.runOnComputationDelayed(WebViewInitAction, 3_000)
                AsyncRunner.runOnBackground(SecondaryInitAction)
                AsyncRunner.runOnBackground(UpdateCheckAction)
                AsyncRunner.runOnBackgroundDelayed(SplashUpdateAction, 10_000)
            } else {
                L.error("OnMainInterfaceCreated", "[createStep] hasInitialized == true, skip. ")
            }
        }
    })

    override fun getTriggerLifecycleEvent(): LifecycleEvent = StopEvent.INSTANCE

    private object WebViewInitAction : () -> Unit {
        override fun invoke() {
            TbsPreloader.preload(NoOpAction)
        }

        /**
         * Handed to TbsPreloader.preload as a () -> Unit that does nothing, so nothing runs in its
         * place.
         */
        private object NoOpAction : () -> Unit {
            override fun invoke() {
                // no op
            }
        }
    }

    private object SecondaryInitAction : () -> Unit {
        override fun invoke() {
            DatabaseMergeUtil.uploadPlayHistory()
        }
    }

    private object UpdateCheckAction : () -> Unit {
        override fun invoke() {
            BaseContext.getInstance()
                .loadManager(UpdateManager::class.java)
                .autoCheck()
        }
    }

    private object SplashUpdateAction : () -> Unit {
        override fun invoke() {
            BaseContext.getInstance().loadManager(SplashManager::class.java)
                    .update()
        }
    }

}
