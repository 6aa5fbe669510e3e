/*
 * Wires a video player fragment's binding to its view model and window. It sets up seek bars,
 * touch gestures on the video container, the comment web view footer and the operation panel. It
 * sizes the container and the texture view from the view model's width-to-height ratio and the
 * full-screen flag. It switches the window into immersive mode and back. It holds a pause token
 * across lifecycle and surface events so that playback stops and resumes in the right order.
 * updateLayout must size the container before the surface, because the surface size is derived
 * from the container's layout params.
 */
package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.GestureDetector
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.CineFragmentBinding
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.frontend.frameworks.webview.BkWebView
import com.tencent.blackkey.frontend.utils.DelayUtils
import com.tencent.blackkey.frontend.utils.NotchUtils
import com.tencent.blackkey.frontend.utils.SeekBarSync
import com.tencent.blackkey.frontend.utils.doOnLayout
import com.tencent.blackkey.frontend.widget.ClickListenerWrapper
import com.tencent.blackkey.frontend.widget.DirectionalGestureDetector
import com.tencent.blackkey.frontend.widget.DistanceGestureDetector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * When from is non-null, the first surface attach also plays an enter animation that starts from
 * that rect's size.
 */
class CineView(
    val bind: CineFragmentBinding,
    private val fragment: Fragment,
    private val from: Rect?
) : TextureView.SurfaceTextureListener, LifecycleObserver {
    /**
     * Holds the result of pausePlayback. onStop and surface destruction only request a pause while
     * it is null, so at most one is held at a time. onResume or a new surface disposes and clears
     * it.
     */
    private var pauseToken: Disposable? = null
    /**
     * Set in onDestroy and never reset here.
     */
    internal var destroyed = false

    // Whether playback was paused because the surface was destroyed.
    private var pausedBySurfaceDestroy = false

    // Whether the player is shown full screen.
    private var fullScreen = false

    // Lets the video container wrap its content instead of keeping the default ratio height.
    var videoExpanded = false
        set(value) {
            // The early return skips re-assigning the container layout params when the value does
            // not change.
            if (field == value) {
                return
            }

            field = value
            bind.container.layoutParams = bind.container.layoutParams.apply {
                // This reads the new value, which was stored just above. In the collapsed case,
                // for example, round(1080 / 1.7778) = 608.
                this.height = if (videoExpanded) {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    Math.round(portraitScreenWidth / defaultRatio)
                }
            }
        }

    // Default video ratio.
    private val defaultRatio = 16f / 9f

    /**
     * Both values are captured once at construction. Full-screen landscape swaps them rather than
     * measuring again.
     */
    private var portraitScreenHeight = DisplayUtils.getScreenHeight()
    private var portraitScreenWidth = DisplayUtils.getScreenWidth()

    /**
     * Any message hides the operation panel. extendPanelLifetime only posts message 0.
     */
    private val hideOperationHandler = Handler(Handler.Callback {
        bind.viewModel!!.operationVisible.postValue(false)
        return@Callback true
    })

    /**
     * Requires the ratio to be set already. The ratio is width over height, so a value below 1
     * means the video is taller than it is wide.
     */
    private val isVideoPortrait: Boolean
        get() = bind.viewModel!!.ratio.value!! < 1F

    internal fun isFullScreen(): Boolean {
        return fullScreen
    }

    private fun initLifeCycle() {
        fragment.lifecycle.addObserver(this)
    }

    /**
     * Both immersive and restoreWindowState are guarded by the systemUiVisibility sentinel, so
     * calling this repeatedly does not stack window changes. The notch spacer is shown only
     * outside full screen.
     */
    internal fun updateLayout() {
        val ratio = bind.viewModel!!.ratio.value ?: defaultRatio
        updateVideoContainerLayout(ratio)
        updatePlayerSurfaceLayout(ratio)
        setupNotch(!fullScreen)

        if (fullScreen) {
            immersive()
        } else {
            restoreWindowState()
            updateCommentContainerLayout()
        }
    }

    /**
     * Several init steps dereference bind.viewModel!!, so the binding must already have its view
     * model when this object is built.
     */
    init {
        fragment.lifecycle.addObserver(this)
        initHeader()
        initSeekBar()
        initTextureView()
        initComment()
        initOperationPanel()
        initInputPlaceholder()
    }

    private fun initHeader() {
        bind.itemHeader.moreButton.setOnClickListener(HeaderClick.INSTANCE)
    }

    private fun initSeekBar() {
        val seekBarSync = SeekBarSync(
            primarySeekBar = bind.seekPanel.seekBar,
            secondarySeekBar = bind.seekBar,
            listener = SeekListener(this))
        seekBarSync.attacher.attach()
        seekBarSync.primarySeekBar.setOnSeekBarChangeListener(seekBarSync.primaryListener)
        // The secondary seek bar is optional and gets a listener only when it exists.
        seekBarSync.secondarySeekBar?.setOnSeekBarChangeListener(SeekBarSync.SecondaryListener(seekBarSync))
        // The observer is tied to the fragment lifecycle and stops receiving updates once the
        // fragment is destroyed.
        bind.viewModel!!.seekBarState.observe(fragment,
            SeekBarSyncObserver(seekBarSync)
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTextureView() {
        bind.textureView.surfaceTextureListener = this

        // This single mutable cell is shared by the gesture listener and the container touch
        // listener, and it starts at -1.
        val lastMove = Ref.IntRef().apply { element = -1 }
        val dDetector = DirectionalGestureDetector()
        val disDetector = DistanceGestureDetector()
        val clickDetector = ClickListenerWrapper(
            TouchClickListener(this))
        val gestureDetector = GestureDetector(
            bind.root.context,
            GestureListener(this, dDetector, disDetector, lastMove)
        )
        bind.container.setOnTouchListener(ContainerTouchListener(
            this,
            clickDetector,
            disDetector,
            dDetector,
            gestureDetector,
            lastMove
        ))

        // Videos wider than the default ratio still get a container of at least this height.
        bind.container.minimumHeight = Math.round(DisplayUtils.getScreenWidth() / defaultRatio)

        bind.viewModel!!.ratio.observe(
            fragment,
            RatioObserver(this)
        )

        // The spacer starts at the notch height because the view always starts outside full
        // screen.
        setupNotch(true)
    }

    private fun initInputPlaceholder() {
        bind.placeholder.root.visibility = View.INVISIBLE
        // A callback that receives this view is scheduled through DelayUtils 1000 ms later.
        DelayUtils.delay(fragment.context, 1000, InputPlaceholderDelay(this))
    }

    private fun setupNotch(show: Boolean) {
        // The spacer is 0 whenever show is false or the device has no notch, so full-screen
        // content can reach the top edge.
        if (show && NotchUtils.hasNotch(fragment.context!!)) {
            bind.spacer.layoutParams = bind.spacer.layoutParams.apply {
                this.height = NotchUtils.getNotchHeight(fragment.context!!)
            }
        } else {
            bind.spacer.layoutParams = bind.spacer.layoutParams.apply {
                this.height = 0
            }
        }
    }

    private fun initOperationPanel() {
        bind.operationPanel.touchInterceptLayout.interceptTouchEvent
            .register(InterceptTouchListener(this))
        bind.operationPanel.seekView.seekListener = IncrementalSeekListener(this)
        bind.operationPanel.seekView.setOnClickListener(OperationClickListener(this))
    }

    fun onVideoChanged() {
        // Scrolls the footer back to the top whenever the video changes.
        bind.footerScroll.smoothScrollTo(0, 0)
    }

    internal fun extendPanelLifetime() {
        // Removing the pending message before sending it again restarts the 5000 ms countdown, so
        // the panel hides 5 s after the last call rather than the first.
        hideOperationHandler.removeMessages(0)
        hideOperationHandler.sendEmptyMessageDelayed(0, 5000)
    }

    fun toggleFullScreen() {
        // Flips the flag, then relayouts everything from the current ratio.
        fullScreen = !fullScreen
        updateLayout()
    }

    fun playExitAnimation(onFinish: () -> Unit, rect: Rect) {
        val screenHeight = DisplayUtils.getScreenHeight()
        val targetWidth = rect.width()
        val targetHeight = rect.height()
        val textureViewWidth = bind.textureView.width
        val textureViewHeight = bind.textureView.height

        // Moves the root so its top sits targetHeight above the screen bottom, for example 2340 -
        // 300 = 2040. The update listener receives the start and target sizes of the texture view.
        val animator = bind.root.animate()
            .y((screenHeight - targetHeight).toFloat())
            .setDuration(500)
            .setListener(PlayExitListener(onFinish))
            .setUpdateListener(
                PlayExitUpdateListener(
                    this,
                    textureViewWidth,
                    targetWidth,
                    targetHeight,
                    textureViewHeight
                )
            )
        animator.start()
    }

    private fun getHeightWithCurrentAspectRatio(width: Int): Int {
        // The default ratio is used if the ratio is unset. For example, width 1080 at ratio 0.5625 gives 1920.
        return Math.round(width / (bind.viewModel!!.ratio.value ?: defaultRatio))
    }

    private fun initComment() {
        // The web view declared in the layout becomes the footer of the scroll container.
        bind.footerScroll.setFooterView(createWebView())
        bind.footerScroll.setEnableInnerScroll(true)
    }

    private fun createWebView(): View {
        val webView =  bind.root.findViewById<BkWebView>(R.id.cineWebView)!!
        webView.layoutParams = webView.layoutParams.apply {
            // The web view starts at full screen height. updateCommentContainerLayout refines this
            // after layout.
            this.height = DisplayUtils.getScreenHeight()
        }
        bind.viewModel!!.webViewVisible.observe(
            fragment,
            WebViewObserver(
                webView
            )
        )
        return webView
    }

    private fun updateCommentContainerLayout() {
        // Heights are read after the next layout pass and applied once the web view lays out. For
        // example, 2340 - 608 - 144 = 1588 for the comment area.
        val webView = bind.footerScroll.findViewById<BkWebView>(R.id.cineWebView)!!
        // The listener removes itself on its first call, so the heights are read once per call to
        // this method. Each call adds a fresh listener.
        bind.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                bind.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val rootHeight = bind.root.height
                val containerHeight = bind.container.height
                val placeHolderHeight = bind.placeholder.root.height

                // The updater receives the leftover height below the container and placeholder,
                // plus the placeholder height.
                webView.doOnLayout(
                    CommentLayoutUpdater(
                        rootHeight - containerHeight - placeHolderHeight,
                        placeHolderHeight
                    )
                )
            }
        })
    }

    // Decor view flags saved while immersive; -1 when not immersive.
    private var systemUiVisibility = -1
    /**
     * Holds the pending re-hide timer. Disposing it cancels the timer before a new one replaces
     * it.
     */
    private var systemUiHideToken: Disposable? = null
    private val systemUiListener = View.OnSystemUiVisibilityChangeListener {
        val window = fragment.activity!!.window
        // When the system bars reappear because the FULLSCREEN flag was cleared, a 2 s main-thread
        // timer runs SystemUiHideConsumer. Repeated reappearances replace the pending timer, so
        // only the last one fires.
        if ((it and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            systemUiHideToken?.dispose()
            systemUiHideToken = io.reactivex.Single.timer(2, TimeUnit.SECONDS,
                AndroidSchedulers.mainThread())
                .subscribe(
                    SystemUiHideConsumer(
                        window
                    )
                )
        }
    }

    private fun immersive() {
        // Returning early when already immersive keeps the saved flags from being overwritten with
        // the immersive ones.
        if (systemUiVisibility != -1) {
            return
        }
        val window = fragment.activity!!.window
        systemUiVisibility = window.decorView.systemUiVisibility;
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

        window.decorView.setOnSystemUiVisibilityChangeListener(systemUiListener)

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // The placeholder's visibility is saved here so restoreWindowState can bring it back.
        inputPlaceholderPendingVisibility = bind.placeholder.root.visibility
        bind.placeholder.root.visibility = View.INVISIBLE
    }

    private fun restoreWindowState() {
        if (systemUiVisibility == -1) {
            return
        }

        val window = fragment.activity!!.window
        // The listener is removed before the flags are restored, so that showing the bars again
        // does not start the re-hide timer.
        window.decorView.setOnSystemUiVisibilityChangeListener(null)
        systemUiHideToken?.dispose()
        systemUiHideToken = null

        window.decorView.systemUiVisibility = systemUiVisibility
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        bind.placeholder.root.visibility = inputPlaceholderPendingVisibility
        inputPlaceholderPendingVisibility = View.INVISIBLE
        // Marks the window as no longer immersive, which re-arms immersive.
        systemUiVisibility = -1
    }

    private fun keepScreenOn() {
        fragment.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun leaveScreen() {
        fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun updateVideoContainerLayout(ratio: Float) {
        // A ratio below 1 means the video is taller than it is wide.
        val isPortrait = ratio < 1F
        if (fullScreen) {
            if (isPortrait) {
                // show portrait
                videoExpanded = true
                bind.container.layoutParams = bind.container.layoutParams.apply {
                    this.width = portraitScreenWidth
                    this.height = portraitScreenHeight
                }
                fragment.activity!!.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                // show landscape
                bind.container.layoutParams = bind.container.layoutParams.apply {
                    // Full-screen landscape swaps the captured portrait size, so 1080x2340 becomes
                    // 2340 wide by 1080 high to match the landscape orientation requested below.
                    this.width = portraitScreenHeight
                    this.height = portraitScreenWidth
                }
                fragment.activity!!.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } else {
            if (isPortrait) {
                // show portrait
                bind.container.layoutParams = bind.container.layoutParams.apply {
                    this.width = portraitScreenWidth
                    // The height follows the ratio. For example, 1080 / 0.5625 = 1920.
                    this.height = getHeightWithCurrentAspectRatio(this.width)
                }
                fragment.activity!!.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                // show landscape
                bind.container.layoutParams = bind.container.layoutParams.apply {
                    this.width = portraitScreenWidth
                    // Very wide videos are raised to the minimum height. For example, at ratio
                    // 2.35, 1080 / 2.35 = 460 becomes 608.
                    this.height = Math.max(
                        bind.container.minimumHeight,
                        getHeightWithCurrentAspectRatio(
                            this.width
                        )
                    )
                }
                fragment.activity!!.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            // Only the non-full-screen path clears this flag.
            bind.viewModel!!.orientationDirty.value = false
        }
    }

    private fun updatePlayerSurfaceLayout(ratio: Float) {
        // These are the params just assigned, not measured sizes, so the result does not wait for
        // a layout pass.
        val layoutHeight = bind.container.layoutParams.height
        val layoutWidth = bind.container.layoutParams.width

        // For a 2340x1080 container at 16/9, 2340 / 1.7778 = 1316 exceeds 1080, so the surface
        // becomes round(1080 * 1.7778) = 1920 wide by 1080 high. For 1080x2340 at 0.5625, the
        // result is 1920, which fits, so the surface is 1080x1920.
        val surfaceHeight = Math.round(layoutWidth / ratio)
        val params = bind.textureView.layoutParams

        // Fit the surface into the container while keeping the video ratio.
        if (surfaceHeight <= layoutHeight) {
            params.width = layoutWidth
            params.height = surfaceHeight
        } else if (surfaceHeight > layoutHeight) {
            params.width = Math.round(layoutHeight * ratio)
            params.height = layoutHeight
        }
        bind.textureView.layoutParams = params
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // A pause taken by onStop is released here. A pause caused by surface destruction stays
        // until onSurfaceTextureAvailable supplies a new surface.
        fragment.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (!pausedBySurfaceDestroy) {
            pauseToken?.dispose()
            pauseToken = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        fragment.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The flag is cleared so the next onResume releases this pause. A new pause is requested
        // only if none is held.
        pausedBySurfaceDestroy = false
        if (pauseToken == null) {
            pauseToken = bind.viewModel!!.pausePlayback()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroyed = true
        // Detaching the listener stops surface callbacks once the fragment is destroyed.
        bind.textureView.surfaceTextureListener = null
    }

    /**
     * Written by immersive and restoreWindowState, and INVISIBLE whenever the window is not
     * immersive.
     */
    internal var inputPlaceholderPendingVisibility = View.INVISIBLE

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Only counts when the fragment has reached at least CREATED. The flag then makes onResume
        // leave the pause in place.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            pausedBySurfaceDestroy = true
            if (pauseToken == null) {
                pauseToken = bind.viewModel!!.pausePlayback()
            }
        }

        // Returning true tells the TextureView to release the SurfaceTexture itself, and no
        // rendering should happen on it afterwards.
        return true
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Surfaces that arrive before STARTED are ignored.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // A held, undisposed pause token means the surface was re-created. The new surface is
            // handed over and the pause is released. Otherwise this is the first attach.
            if (pauseToken != null && !pauseToken!!.isDisposed) {
                bind.viewModel!!.setSurface(surface)
                pauseToken?.dispose()
                pauseToken = null
                pausedBySurfaceDestroy = false
            } else {
                if (from != null) {
                    bind.viewModel!!.attachSurface(bind.textureView, surface)
                    playEnterAnimation {}
                } else {
                    bind.viewModel!!.attachSurface(bind.textureView, surface)
                }
            }
        }
    }

    private fun playEnterAnimation(onFinish: () -> Unit) {
        // The listener and the updater get the same sizes. The target height is the screen width
        // at the default ratio, for example 1080 / 1.7778 = 608. The animator runs from 0 to 1
        // over 500 ms.
        val listener = EnterListener(
            this,
            DisplayUtils.getScreenWidth(),
            from!!.width(),
            (DisplayUtils.getScreenWidth() / defaultRatio).roundToInt(),
            from!!.height(),
            onFinish)
        val updater = EnterUpdateListener(
            this,
            DisplayUtils.getScreenWidth(),
            from!!.width(),
            (DisplayUtils.getScreenWidth() / defaultRatio).roundToInt(),
            from.height(),
            onFinish)
        val animator = ValueAnimator().apply {
            duration = 500
            setFloatValues(0F, 1F)
            addUpdateListener(updater)
            addListener(listener)
        }
        animator.start()
    }
}
