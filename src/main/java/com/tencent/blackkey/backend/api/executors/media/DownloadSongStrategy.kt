/*
 * Makes sure user info is refreshed at most once per five-minute window before a song download
 * goes ahead. A timestamp based on uptime records the last refresh. When the window has passed,
 * the next download waits for UserManager.refreshUser; inside the window the callback runs at
 * once. The callback runs whether the refresh succeeds or fails.
 */
package com.tencent.blackkey.backend.api.executors.media

import android.os.SystemClock
import com.tencent.blackkey.backend.frameworks.login.LoginFacade
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class DownloadSongStrategy : IManager {

    /**
     * Uptime in ms when the last refresh started. 0 means none has happened yet.
     */
    private var mPreRefreshTime = 0L
    private val disposable = CompositeDisposable()

    override fun onCreate(modularContext: ModularContext) {
        mPreRefreshTime = 0L
    }

    override fun onDestroy(modularContext: ModularContext) {
        disposable.dispose()
    }

    private fun isNeed2RefreshUserInfo(): Boolean {
        val uptimeMillis = SystemClock.uptimeMillis()
        // Example: last refresh at 100000 and uptime now 450000 gives 350000 > 300000, so refresh.
        // Because the start value is 0, the first call refreshes only once uptime passes the
        // interval.
        return uptimeMillis - mPreRefreshTime > REFRESH_INTERVAL
    }

    fun handleDownloadSongStrategy(onRealDownResponse: () -> Unit) {
        if (isNeed2RefreshUserInfo()) {
            L.info(TAG, "handleDownloadSongStrategy refresh user")
            // The timestamp is set before the request finishes, so calls made while the refresh is
            // still running take the no-refresh branch and download straight away.
            mPreRefreshTime = SystemClock.uptimeMillis()
            // The subscription is kept in disposable; onDestroy disposes it, and then a pending
            // refresh never calls back.
            disposable.add(BaseContext.instance
                    .requireManager(UserManager::class.java)
                    .refreshUser()
                    .subscribe(
                            RefreshSuccessConsumer(onRealDownResponse),
                            RefreshErrorConsumer(onRealDownResponse)
                    ))
        } else {
            val uptimeMillis = SystemClock.uptimeMillis()
            L.info(TAG, "handleDownloadSongStrategy no need to refresh user currentTime = $uptimeMillis mPreRefreshTime = $mPreRefreshTime")
            onRealDownResponse()
        }

    }

    companion object {
        private const val TAG = "DownloadSongStrategy"

        /**
         * 5 minutes in ms, that is 300000.
         */
        private const val REFRESH_INTERVAL = 5 * 60 * 1000
    }

    private class RefreshErrorConsumer(private val onRealDownResponse: () -> Unit) : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            L.error(TAG, "handleDownloadSongStrategy error", t)
            // A failed refresh still lets the download go ahead.
            onRealDownResponse()
        }

    }

    private class RefreshSuccessConsumer(private val onRealDownResponse: () -> Unit) : Consumer<LoginFacade.LoginResponse> {

        override fun accept(t: LoginFacade.LoginResponse) {
            onRealDownResponse()
        }
    }
}
