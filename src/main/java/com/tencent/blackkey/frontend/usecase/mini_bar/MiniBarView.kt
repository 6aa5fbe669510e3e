/*
 * Builds the mini playback bar: the constructor inflates the layout, sizes the play button, list
 * button, CD view and background in dp, and wires their clicks. Calling setSongControlViewModel
 * connects the bar to playback: the model's playState drives the play icon, and the model is also
 * passed to DragCDView. The list button and the background tap both query the audio play manager
 * asynchronously and share one 500 ms debounce. The play list is shown or closed either through
 * the XRouter togglePlayList call or through FlutterPageRouter, depending on whether the router
 * holds a native page.
 */
package com.tencent.blackkey.frontend.usecase.mini_bar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.tencent.blackkey.R
import com.tencent.blackkey.ViewIds
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.frameworks.media.MediaPlayerConfig
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.main.songcontrol.SongControlViewModel
import com.tencent.blackkey.frontend.widget.ToastHelper
import com.tencent.blackkey.keyboard.DensityUtils
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.PluginCallback
import com.tencent.xrouter.callback.PluginResultListener

/**
 * [MiniBarView] ：迷你歌曲显示操作栏
 */
class MiniBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    companion object {

        /**
         * Sends {"isShow": isShow} to XRouter's "context" / "ui/togglePlayList" call and ignores
         * the result; this class passes 1 to show the list and 0 to collapse it.
         */
        fun togglePlayList(isShow: Int) {
            val params = JsonObject().apply {
                addProperty("isShow", isShow)
            }

            XRouter.call("context", "ui/togglePlayList", params.toString(), PluginCallback(
                    object : PluginResultListener {
                        override fun onResult(key: String?, namespace: String?, code: String?) {

                        }
                    }
            ))
        }
    }

    private var songControlViewModel: SongControlViewModel? = null
    private var animation: Animation? = null

    /**
     * Records which icon was last set: showPauseIcon stores 1 and showPlayIcon stores 2. Because
     * it starts at 2, a first state other than 0 or 2 changes nothing and the inflated icon stays.
     */
    private var playState = 2             // 1: playing 2: pause

    /**
     * Shared by the background tap and the list button, so a tap on either within 500 ms of the
     * last accepted tap on either is dropped; for example, a background tap at 1000 ms followed by
     * a list tap at 1400 ms ignores the list tap.
     */
    private var lastClickTime: Long = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_mini_bar, this)
        // Mini Bar控制锚点
        findViewById<ImageView>(ViewIds.miniBarPlay)!!.run {
            // The 38x30 dp size sets the button's touch area; the next block sets 8 dp end padding
            // and copies this bar's own start, top and bottom padding.
            layoutParams = (layoutParams as LayoutParams).apply {
                width = DensityUtils.dp(38)
                height = DensityUtils.dp(30)
            }
        }
        findViewById<ImageView>(ViewIds.miniBarPlay)!!.run {
            setPadding(this@MiniBarView.paddingStart, this@MiniBarView.paddingTop, DensityUtils.dp(8), this@MiniBarView.paddingBottom)
        }

        // 歌曲列表锚点
        findViewById<ImageView>(ViewIds.miniBarList)!!.run {
            layoutParams = (layoutParams as LayoutParams).apply {
                width = DensityUtils.dp(46)
                height = DensityUtils.dp(30)
            }
        }
        findViewById<ImageView>(ViewIds.miniBarList)!!.run {
            setPadding(this@MiniBarView.paddingStart, this@MiniBarView.paddingTop, DensityUtils.dp(16), this@MiniBarView.paddingBottom)
        }

        // CD唱盘
        findViewById<DragCDView>(ViewIds.dragCDView)!!.run {
            layoutParams = (layoutParams as LayoutParams).apply {
                height = DensityUtils.dp(82)
                // Top and bottom margins are copied from this bar's layoutParams only when they
                // are MarginLayoutParams; otherwise, as when the bar has no layout params yet,
                // they fall back to 0.
                setMargins(marginStart, (this@MiniBarView.layoutParams as? MarginLayoutParams)?.topMargin
                        ?: 0, DensityUtils.dp(8), (this@MiniBarView.layoutParams as? MarginLayoutParams)?.bottomMargin
                        ?: 0)
            }
        }

        findViewById<MiniBarBackgroundView>(ViewIds.miniBarBackgroundView)!!.run {
            layoutParams = (layoutParams as LayoutParams).apply {
                setMargins(marginStart, DensityUtils.dp(19), marginEnd, (this@MiniBarView.layoutParams as? MarginLayoutParams)?.bottomMargin
                        ?: 0)
            }
        }

        findViewById<View>(ViewIds.miniBarDisplayView)!!.run {
            layoutParams = (layoutParams as LayoutParams).apply {
                height = DensityUtils.dp(59)
                setMargins(DensityUtils.dp(16), DensityUtils.dp(19), DensityUtils.dp(16), (this@MiniBarView.layoutParams as? MarginLayoutParams)?.bottomMargin
                        ?: 0)
            }
        }
        // Every lookup here is forced with !!, so the layout must contain all these ids or
        // construction throws.
        findViewById<ImageView>(ViewIds.miniBarPlay)!!.setOnClickListener(ClickListenerAdapter {
            onPlayClick(
                    it)
        })
        findViewById<ImageView>(ViewIds.miniBarList)!!.setOnClickListener(ClickListenerAdapter {
            onListClick(
                    it)
        })
        findViewById<MiniBarBackgroundView>(ViewIds.miniBarBackgroundView)!!.setOnClickListener {
            // The shared lastClickTime debounces this tap before the play manager is requested.
            val time = System.currentTimeMillis()
            if (time - lastClickTime < 500) {
                return@setOnClickListener
            }
            lastClickTime = time
            BaseContext.get().findModularContext().observeManager(IAudioMediaPlayManager::class.java).map {
                // 存在相邻歌曲时收起歌曲播放列表
                if (it.getSiblingMedia(0, 1).isNotEmpty()) {
                    togglePlayList(0)
                }
            }.subscribe()
        }
    }

    fun setSongControlViewModel(songControlViewModel: SongControlViewModel) {
        this.songControlViewModel = songControlViewModel
        // The view's context must be a LifecycleOwner or this cast throws, and each call registers
        // one more observer.
        songControlViewModel.playState.observe(this.context as LifecycleOwner, object : Observer<Int?> {
            override fun onChanged(t: Int?) {
                // Updates that arrive while the view is detached are dropped without changing
                // playState, so only a later emission updates the icon.
                if (!isAttachedToWindow) {
                    return
                }
                // A state of 0 or 2 shows the pause drawable; null and all other values show the
                // play drawable.
                when (t) {
                    2,
                    0 -> showPauseIcon()
                    else -> showPlayIcon()
                }
            }

        })

        findViewById<DragCDView>(ViewIds.dragCDView)!!.setSongControlViewModel(songControlViewModel)
    }

    /**
     * Passing true hides the blocking overlay; passing false shows it.
     */
    fun setCanNotClickVisible(clickable: Boolean) {
        findViewById<View>(ViewIds.miniBarCanNotClickView)!!.visibility = if (clickable) GONE else VISIBLE
    }

    private fun showPauseIcon() {
        if (playState == 1) {
            return
        }

        animation?.cancel()

        findViewById<ImageView>(ViewIds.miniBarPlay)!!.setImageResource(R.drawable.icon_mini_bar_pause)
        playState = 1
    }

    private fun showPlayIcon() {
        if (playState == 2) {
            return
        }

        animation?.cancel()

        findViewById<ImageView>(ViewIds.miniBarPlay)!!.setImageResource(R.drawable.icon_mini_bar_play)
        playState = 2
    }

    /**
     * Closing the list through onBackPressed needs the context to be a FragmentActivity.
     */
    private fun openPlayListRoute() {
        // 为空表示当前处于 flutter 环境
        if (FlutterPageRouter.peekNativePage() == null) {
            // 如果歌曲播放列表已打开就关闭
            if (FlutterPageRouter.getTopRouteName() == "route_mini_bar_play_list") {
                (context as FragmentActivity).onBackPressed()
            } else {
                MiniBarView.togglePlayList(1)
            }
        } else {
            // When a native page is present, the list is opened as a route flagged isShowOnNative
            // rather than through XRouter.
            FlutterPageRouter.openPageByUrl("route_mini_bar_play_list", hashMapOf<String, Any>("isShowOnNative" to true))
        }
    }

    /**
     * Does nothing until setSongControlViewModel has been called.
     */
    private fun onPlayClick(view: View) {
        songControlViewModel?.pausePlayback()
    }

    @SuppressLint("CheckResult")
    private fun onListClick(view: View) {
        L.i("MiniBarView", "onListClick")
        val time = System.currentTimeMillis()
        if (time - lastClickTime < 500) {
            return
        }
        lastClickTime = time
        // Yields true only when the last session's media is cached and currentPlayPosition >= 0;
        // for example, cached media at position -1 gives false, and the list opens. The result is
        // handled on the main thread.
        BaseContext.get().findModularContext().observeManager(IAudioMediaPlayManager::class.java).map {
            val mediaCached = ModularAdapters.get().getConfig(MediaPlayerConfig::class.java).isMediaCached(it.lastSessionId)
            val currentPlayPosition = it.currentPlayPosition
            mediaCached && currentPlayPosition >= 0
        }.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
            // 正在播放电台歌曲时只提示，不打开播放列表
            if (it == true) {

                ToastHelper.show("当前正在播放电台歌曲")

            } else {
                openPlayListRoute()
            }
        }, {
            // Errors from the manager lookup or the check are only logged, and no toast or route
            // follows.
            L.e("MiniBarView", "onListClick error = $it")
                             })
    }
}
