/*
 * Shows a full-screen splash image with a skip countdown, then finishes itself, reporting a start
 * event once views are set up and an end event on exit. setupViews reads the Splash extra, sets
 * timeOut, wires the image and skip clicks, and reports the start. onResume runs a once-per-second
 * countdown from timeOut, and onPause stores the remaining seconds so the next resume continues
 * from there. Every exit path goes through finishWithReport, which records which control ended the
 * splash.
 */
package com.tencent.blackkey.frontend.usecase.splash

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.deeplink.DeepLinkManager
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.statistics.event.FlashScreenEvent
import com.tencent.blackkey.databinding.ActivitySplashBinding
import com.tencent.blackkey.frontend.adapters.glide.PlatformGlide
import com.tencent.blackkey.frontend.adapters.glide.monitor.intoImageView
import com.tencent.blackkey.frontend.usecase.container.DefaultNativeActivity
import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash
import com.tencent.blackkey.frontend.utils.NotchScreenAdapter
import com.tencent.blackkey.migration.AsyncRunner
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class SplashActivity : DefaultNativeActivity() {

    companion object {
        const val TAG = "SplashActivity"

        const val ARG_SPLASH_INFO = "ARG_SPLASH_INFO"
        const val ARG_SPLASH_IMG_PATH = "RG_SPLASH_IMG_PATH"
    }

    /**
     * The first access calls setContentView, so the layout is inflated when setupViews first
     * touches binding during onCreate.
     */
    private val binding: ActivitySplashBinding by lazy {
        DataBindingUtil.setContentView<ActivitySplashBinding>(
            this,
            R.layout.activity_splash
        ).apply { lifecycleOwner = this@SplashActivity }
    }

    private val splash: Splash? by lazy {
        intent.getParcelableExtra<Parcelable>(ARG_SPLASH_INFO) as? Splash
    }

    private val imagePath: String? by lazy {
        intent.getStringExtra(ARG_SPLASH_IMG_PATH)
    }

    /**
     * Seconds the next countdown starts from; setupViews sets it and onPause overwrites it with
     * remainingTime.
     */
    private var timeOut = 0

    private var remainingTime = 0

    /**
     * Assigned in onResume; the image click and onPause dispose it so the ticker cannot also
     * finish the activity.
     */
    private lateinit var disposable: Disposable

    /**
     * resumeDuration is read on the calling thread before finish(); only the event dispatch runs
     * in the background, with action 2 as the end event.
     */
    private fun finishWithReport(hasClickJump: Boolean, hasClickClose: Boolean) {
        val exposureDuration = resumeDuration
        AsyncRunner.runOnBackground {
            ModularAdapters.get().statistics.onEvent(
                FlashScreenEvent(
                    action = 2,
                    splash = splash,
                    hasClickJump = hasClickJump,
                    hasClickClose = hasClickClose,
                    exposureDuration = exposureDuration
                )
            )
        }
        finish()
    }

    override fun applyExitTransition() {
        // Zero animation resources make the exit instant.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        // Lets content draw under the status bar, which is why setupViews pushes the ad label and
        // skip button down by the status bar height.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        setupViews()
    }

    private fun setupStatusBar() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            this@SplashActivity.showStatusBar()
            transparentStatusBar()
            keyboardMode(34)
            init()
        }
    }

    override fun onBackPressed() {
        // Back is ignored while the splash is shown
    }

    override fun onPause() {
        super.onPause()
        // Stopping the ticker here freezes the countdown while the activity is not visible.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        timeOut = remainingTime
    }

    override fun onResume() {
        super.onResume()

        // Countdown has already run out
        if (timeOut <= 0) {
            finishWithReport(false, false)
            return
        }

        // interval emits 0, 1, 2 and so on, starting immediately; with timeOut 3 the mapped values
        // are 3, 2, 1, 0, so the label reads 03, 02, 01, 00 and the 0 passes the filter, which
        // finishes the activity.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .map { timeOut - it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                remainingTime = it.toInt()
                binding.skipBtn.visibility =
                    if (splash?.jumpOver == 1) View.VISIBLE else View.GONE
                binding.reverseCount.text = "跳过 ${"%02d".format(remainingTime)}"
            }
            .filter { it <= 0 }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe {
                finishWithReport(false, false)
            }
    }

    private fun handleDeepLink() {
        var uri: Uri? = null
        try {
            // Any parse failure leaves uri null, and no deep link is launched.
            uri = Uri.parse(splash?.jumpScheme)
        } catch (_: Throwable) {
        }

        if (uri != null) {
            findModularContext(this)
                .getManager(DeepLinkManager::class.java)
                .handle(this, uri, DeepLinkManager.LaunchType.SPLASH_LANDING_PAGE)
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe()
        }
    }

    private fun setupViews() {
        with(binding.isAdText) {
            // The label shows only for contentType 0.
            visibility = if (splash?.contentType == 0) View.VISIBLE else View.GONE
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = NotchScreenAdapter.getStatusBarHeight(this@SplashActivity)
                layoutParams = this
            }
        }

        with(binding.skipBtn) {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = NotchScreenAdapter.getStatusBarHeight(this@SplashActivity)
                layoutParams = this
            }
        }

        binding.splashImage.let { view ->
            PlatformGlide.with(view).load(imagePath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .clone()
                .centerCrop()
                .intoImageView(view)
        }

        binding.splashImage.setOnClickListener {
            // A tap on the image does nothing unless jumpScheme is non-empty; otherwise it stops
            // the countdown, launches the link, and reports a jump click.
            if (splash?.jumpScheme?.isNotEmpty() == true) {
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }
                handleDeepLink()

                finishWithReport(true, false)
            }
        }

        binding.skipBtn.setOnClickListener {
            finishWithReport(false, true)
        }

        // A missing or non-positive displayTime falls back to 2 seconds; for example, 0 gives 2
        // and 5 stays 5.
        timeOut = (splash?.displayTime ?: 0).takeIf { it > 0 } ?: 2
        remainingTime = timeOut
        AsyncRunner.runOnBackground {
            // Action 1 is reported once, when the views are set up.
            ModularAdapters.get().statistics.onEvent(FlashScreenEvent(action = 1, splash = splash))
        }
    }
}
