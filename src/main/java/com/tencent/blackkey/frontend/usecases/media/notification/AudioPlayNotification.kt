/*
 * Keeps the playback notification in step with a playback view model. It acts as its own lifecycle
 * and view-model-store owner, so the LiveData observers added in start() run only until destroy().
 * Changes are pushed into a composite presenter that wraps an Android notification view and a
 * media-session renderer. Covers load through Glide, first from cache and then with a full load,
 * and results are dropped once the track has changed. A receiver registered in start() handles
 * route and style broadcasts; destroy() unregisters it, so start() must come first.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.blackkey.backend.frameworks.media.bluetooth.AudioRouteManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.tagging.LogTag
import com.tencent.blackkey.frontend.adapters.glide.PlatformGlide
import com.tencent.blackkey.frontend.adapters.glide.monitor.intoTarget
import com.tencent.blackkey.frontend.usecases.media.notification.composite.AndroidNotificationView
import com.tencent.blackkey.frontend.usecases.media.notification.composite.CompositeNotificationView
import com.tencent.blackkey.frontend.usecases.media.notification.composite.MediaSessionNotificationView
import io.reactivex.disposables.Disposable

class AudioPlayNotification(
    context: ModularContext,
    service: Service
) : LifecycleOwner, ViewModelStoreOwner {
    private val tag = "AudioPlayNotification"
    private val context: ModularContext = context
    /**
     * The state moves from INITIALIZED to STARTED in start() and to DESTROYED in destroy(). At
     * DESTROYED, LiveData removes every observer bound to this owner.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val modelStore = ViewModelStore()
    /**
     * Kept separately so that route changes can refresh only the media-session view.
     */
    private val renderer: MediaSessionNotificationView = MediaSessionNotificationView(context)
    private var presenter: NotificationView
    private val playerViewModel: PlaybackViewModel
    private var disposable: Disposable? = null
    override fun getViewModelStore(): ViewModelStore = modelStore

    init {
        lifecycleRegistry.markState(Lifecycle.State.INITIALIZED)
        // The presenter starts hidden, and the currentTrack observer hides it again whenever the
        // track becomes null.
        presenter = CompositeNotificationView(AndroidNotificationView(context, service), renderer)
        presenter.hide()
        playerViewModel = context.getManager(NotificationProvider::class.java)
            .createPlaybackViewModel(this)
    }


    /**
     * Route changes read audio_route_type, which is 0 when absent, and refresh renderer from the
     * view model's current values instead of waiting for an emission. Style changes hand the
     * broadcast style to the presenter, using Custom when the extra is missing or is not a
     * NotificationStyle.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                AudioRouteManager.ACTION_AUDIO_ROUTE_CHANGED -> {
                    val routeType = intent.getIntExtra("audio_route_type", 0)
                    // 路由类型为 2 时重新刷新封面和播放状态
                    if (routeType == 2) {
                        playerViewModel.currentTrack.value?.let {
                            loadArtwork(it, renderer)
                        }
                        playerViewModel.stateLive.value?.let {
                            renderer.updatePlayState(
                                it,
                                playerViewModel.position,
                                playerViewModel.isPlaying()
                            )
                        }
                    }
                }
                AudioPlayNotificationManager.styleChangedAction -> {
                    presenter.setListener(intent.getSerializableExtra(AudioPlayNotificationManager.ACTION_KEY_NOTIFICATION_STYLE) as? NotificationStyleHost.NotificationStyle
                        ?: NotificationStyleHost.NotificationStyle.Custom)
                }
            }
        }
    }

    fun start() {
        lifecycleRegistry.markState(Lifecycle.State.STARTED)
        playerViewModel.loadingLive.observe(this, Observer {
            // Only an exact true counts as loading; null does not.
            presenter.updateProgress(playerViewModel.position, it == true)
        })
        playerViewModel.stateLive.observe(this, Observer {
            presenter.updatePlayState(it!!, playerViewModel.position, playerViewModel.isPlaying())
        })

        playerViewModel.currentTrack.observe(this, Observer {
            L.i(tag, "play song changed to ${it?.playSongInfo}")
            // A null track hides the notification. A non-null one goes through loadArtwork,
            // which sets the cover.
            if (it == null) {
                presenter.hide()
            } else {
                loadArtwork(it, presenter)
            }
        })

        playerViewModel.durationLive.observe(this, Observer {
            // A null duration is sent as 0.
            presenter.updatePosition(it ?: 0L)
        })

        playerViewModel.playingLive.observe(this, Observer {
            presenter.setPlaying(it == true)
        })


        // destroy() unregisters this receiver, and without a prior start() the unregisterReceiver
        // call throws IllegalArgumentException.
        context.rootContext.registerReceiver(receiver, IntentFilter().apply {
            addAction(AudioRouteManager.ACTION_AUDIO_ROUTE_CHANGED)
            addAction(AudioPlayNotificationManager.styleChangedAction)
        })
    }

    fun destroy() {
        modelStore.clear()
        context.rootContext.unregisterReceiver(receiver)
        // Marking DESTROYED here drops the observers, so none can push an update after the
        // presenter is hidden below.
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED)
        presenter.hide()
        disposable?.dispose()
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * With a null or empty picture URL, the cover is cleared at once. Otherwise a 200x200 bitmap
     * is requested from Glide's cache only, with disk caching off, and ArtworkTarget takes over.
     * Example: song A's cover is still loading when the track switches to B; A's bitmap arrives
     * later and is ignored because its songId differs from B's.
     */
    private fun loadArtwork(
        track: PlayMediaSongInfo,
        view: NotificationView
    ) {
        val info = track.playSongInfo

        if (!TextUtils.isEmpty(info.picture)) {
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(200, 200)

            val builder = PlatformGlide.with(context.rootContext)
                .asBitmap()
                .apply(options)
                .onlyRetrieveFromCache(true)
                .load(info.picture)

            builder.into(ArtworkTarget(info, view, track, options))
        } else {
            view.updateCover(track, null)
        }
    }

    inner class ArtworkTarget(
        private val info: PlaySongInfo,
        private val view: NotificationView,
        private val track: PlayMediaSongInfo,
        private val options: RequestOptions
    ) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            if (info.songId == playerViewModel.currentTrack.value?.playSongInfo?.songId) {
                view.updateCover(track, resource.copyBitmap())
            }
        }

        /**
         * On a cache miss, the cover is cleared if the track is still current. The request is then
         * repeated with the same options but without the cache-only restriction, and the result
         * goes to a PictureTarget.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {

            if (track.playSongInfo.songId == playerViewModel.currentTrack.value?.playSongInfo?.songId) {
                view.updateCover(track, null)
            }

            val builder = PlatformGlide.with(context.rootContext)
                .asBitmap()
                .apply(options)
                .load(info.picture)

            builder.intoTarget(PictureTarget())
        }

        /**
         * It is an inner class, so it shares info, view and track with its ArtworkTarget and
         * applies the same current-track check.
         */
        inner class PictureTarget : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (info.songId == playerViewModel.currentTrack.value?.playSongInfo?.songId) {
                    view.updateCover(track, resource.copyBitmap())
                }
            }
        }
    }

    // 复制封面，失败时沿用原图
    private fun Bitmap.copyBitmap(): Bitmap {
        return try {
            // copy returns null on failure and config can be null; in both cases the receiver
            // itself is returned. A successful copy is immutable.
            copy(config ?: return this, false) ?: this
        } catch (e: Exception) {
            L.i(tag, "failed to copy bitmap")
            this
        }
    }

    companion object {

        /**
         * Each string is built once through LogTag.withPrefix and exposed read-only by the getters
         * below.
         */
        private val actionKey = LogTag.INSTANCE.withPrefix("notification_action_key")
        private val actionName = LogTag.INSTANCE.withPrefix("notification_action")

        val ACTION_NAME: String
            get() = actionName

        val ACTION_KEY: String
            get() = actionKey
    }
}
