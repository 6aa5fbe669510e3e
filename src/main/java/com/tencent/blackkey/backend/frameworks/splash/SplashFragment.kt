/*
 * Shows a full-screen splash image with a countdown and closes itself when the count reaches zero,
 * when the skip button is tapped, or when a tap on the image is handled. onCreate reads the Splash
 * data and image path from the arguments. doOnViewCreated sets up the views and the starting
 * count. onResume and onPause start and stop an Rx timer, and the count left is carried between
 * them in secondsLeft and timeOut. onDestroy releases the bridge engine and emits a SUCCESS
 * Response to whoever is listening on the response subject.
 */
package com.tencent.blackkey.backend.frameworks.splash

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.jsbridge.JsBridgeManager
import com.tencent.blackkey.backend.frameworks.jsbridge.WebViewHolder
import com.tencent.blackkey.backend.frameworks.statistics.StatisticsReporter
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.common.utils.OemUtil
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.databinding.ActivitySplashBinding
import com.tencent.blackkey.frontend.adapters.glide.GlideApp
import com.tencent.blackkey.frontend.adapters.glide.statistics.intoWithMonitor
import com.tencent.blackkey.frontend.adapters.portal.IResponsible
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecase.splash.persistence.Splash
import com.tencent.blackkey.frontend.utils.NotchUtils
import com.tencent.portal.Response
import com.tencent.portal.annotations.Destination
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

@Destination(
    url = "portal://blackkey/splash",
    launcher = "fragment",
    description = "闪屏"
)
class SplashFragment : BaseFragment(), IResponsible {
    /**
     * Emits a single SUCCESS Response from onDestroy, whichever way the splash ended.
     */
    override val response: PublishSubject<Response> = PublishSubject.create()

    override val showVinyl: Boolean
        get() = false
    override val showStatusBar: Boolean
        get() = true

    private lateinit var binding: ActivitySplashBinding

    /**
     * Count the next timer run starts from; onPause sets it to the last value shown.
     */
    private var secondsLeft: Int = 0
    /**
     * Last value shown by the running countdown; onPause copies it back into secondsLeft.
     */
    private var timeOut: Int = 0
    /**
     * Only set in onResume, so code that may run before the first resume must check isInitialized.
     */
    private lateinit var disposable: Disposable

    private lateinit var splashInfo: Splash
    private lateinit var imgPath: String

    /**
     * Created lazily by ensureEngine on the first image tap, then reused for later taps.
     */
    private var engine: JsBridgeManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required; a missing key fails here at creation with a null or cast
        // exception.
        splashInfo = arguments!!.getParcelable<Parcelable>(ARG_SPLASH_INFO) as Splash
        imgPath = arguments!!.getString(ARG_SPLASH_IMG_PATH) as String
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_splash, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * The isInitialized check covers a fragment destroyed before onResume ever started the timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        engine?.release()
        if (::disposable.isInitialized && !disposable.isDisposed) {
            disposable.dispose()
        }

        response.onNext(Response.create(Response.Status.SUCCESS).build())
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // The ad label and the skip button are both pushed down by the notch height so they sit
        // below a display cutout.
        binding.isAdText.visibility = if ((splashInfo.contentType == 0)) View.VISIBLE else View.GONE
        (binding.isAdText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = NotchUtils.getNotchHeight(requireContext())
            binding.isAdText.layoutParams = it
        }

        binding.skipBtn.visibility = if (splashInfo.jumpOver == 1) View.VISIBLE else View.GONE
        (binding.skipBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = NotchUtils.getNotchHeight(requireContext())
            binding.skipBtn.layoutParams = it
        }
        if (OemUtil.getOsType() == OemUtil.Oems.Huawei) {
            binding.root.findViewById<View>(R.id.topViewsContainer)?.fitsSystemWindows = true
        }
        GlideApp.with(binding.splashImage)
            .load(imgPath)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .centerCrop()
            .intoWithMonitor(binding.splashImage)

        // Taps are ignored when there is no jumpScheme; otherwise the countdown is stopped first
        // so the timer cannot call finish while the tap is being handled.
        binding.splashImage.setOnClickListener {
            if (splashInfo.jumpScheme.isNullOrEmpty()) {
                return@setOnClickListener
            }
            StatisticsReporter.report(EventId.ClickAdEvent(splashInfo.flashId))

            if (!disposable.isDisposed) {
                disposable.dispose()
            }

            isJumping = true
            handleClickSplash()
        }

        binding.skipBtn.setOnClickListener {
            StatisticsReporter.report(EventId.ClickSkipEvent(splashInfo.flashId))
            finish()
        }

        // A displayTime of zero or less falls back to 2 seconds, so the timer always has a
        // positive start.
        secondsLeft = if (splashInfo.displayTime > 0) {
            splashInfo.displayTime
        } else {
            2 // 默认给2s
        }
        timeOut = secondsLeft
        StatisticsReporter.report(EventId.ShowSplashEvent(splashInfo.flashId))
    }

    override fun onResume() {
        super.onResume()

        // Finishes at once if no time is left.
        if (secondsLeft <= 0) {
            finish()
            return
        }

        // Ticks 0,1,2,… are mapped to secondsLeft minus the tick. With secondsLeft = 3 the label
        // shows 03, 02, 01, 00, and only the 0 passes the filter to call finish, about three
        // seconds later.
        disposable = Observable
            .interval(0, 1, TimeUnit.SECONDS)
            .map { secondsLeft - it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                timeOut = it.toInt()
                binding.reverseCount.text = "跳过 ${String.format("%02d", timeOut)}"
            }
            .filter { it <= 0 }
            .subscribe { finish() }
    }

    /**
     * Saving timeOut lets the next onResume restart from the last value shown. Example: paused
     * after 02 with displayTime 3, resume shows 02 again and counts down from there.
     */
    override fun onPause() {
        super.onPause()
        if (!disposable.isDisposed) {
            disposable.dispose()
        }

        secondsLeft = timeOut
    }

    /**
     * Repeats the view setup and listeners of doOnViewCreated, without setting the countdown or
     * reporting the show event.
     */
    private fun initView() {
        binding.isAdText.visibility = if ((splashInfo.contentType == 0)) View.VISIBLE else View.GONE
        (binding.isAdText.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = NotchUtils.getNotchHeight(requireContext())
            binding.isAdText.layoutParams = it
        }
        binding.skipBtn.visibility = if (splashInfo.jumpOver == 1) View.VISIBLE else View.GONE
        (binding.skipBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = NotchUtils.getNotchHeight(requireContext())
            binding.skipBtn.layoutParams = it

        }
        if (OemUtil.getOsType() == OemUtil.Oems.Huawei) {
            binding.root.findViewById<View>(R.id.topViewsContainer)?.fitsSystemWindows = true
        }

        GlideApp.with(binding.splashImage)
            .load(imgPath)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()
            .centerCrop()
            .intoWithMonitor(binding.splashImage)

        binding.splashImage.setOnClickListener {
            if (splashInfo.jumpScheme.isNullOrEmpty()) {
                return@setOnClickListener
            }
            StatisticsReporter.report(EventId.ClickAdEvent(splashInfo.flashId))
            if (!disposable.isDisposed) {
                disposable.dispose()
            }

            isJumping = true
            handleClickSplash()
        }

        binding.skipBtn.setOnClickListener {
            StatisticsReporter.report(EventId.ClickSkipEvent(splashInfo.flashId))
            finish()
        }
    }

    /**
     * Checks whether the engine can handle the jump scheme. Here the boolean result only decides
     * which log line is written.
     */
    private fun handleClickSplash() {
        if (splashInfo.jumpScheme.isNullOrEmpty()) {
            return
        }

        ensureEngine().let {
            if (!it.canHandle(splashInfo.jumpScheme!!, false)) {
                Logger.e(TAG, "[handleClickSplash] can not handle. uri: ${splashInfo.jumpScheme}")
            } else {
                Logger.i(TAG, "[handleClickSplash] can handle. uri: ${splashInfo.jumpScheme}")
            }
        }
    }

    /**
     * Builds the JsBridgeManager from the application context and a WebViewHolder around the host
     * activity, then caches it in engine so onDestroy can release it.
     */
    private fun ensureEngine() = engine
        ?: JsBridgeManager(requireContext().applicationContext, WebViewHolder(null, null, requireActivity() as Activity)).also { engine = it }

    companion object {
        const val TAG = "SplashFragment"

        /**
         * Keys under which the caller must put the Splash parcelable and the image path string.
         */
        const val ARG_SPLASH_INFO = "ARG_SPLASH_INFO"
        const val ARG_SPLASH_IMG_PATH = "RG_SPLASH_IMG_PATH"
    }
}
