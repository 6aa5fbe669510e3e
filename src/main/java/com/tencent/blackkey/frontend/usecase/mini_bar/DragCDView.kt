/*
 * Hosts a draggable CD, a "next song" strip that the CD reveals, and a one-line song title, all
 * placed by hand in layoutChildren. A touch listener on the CD turns horizontal finger travel into
 * dragX and cdOffset and lays the children out again on every move. Releasing starts a 400 ms
 * Choreographer animation that springs both values back to zero, and skips to the next song if the
 * drag passed snapDistance. A short tap instead may open the play list. setSongControlViewModel
 * must be called before the title, cover and rotation follow playback.
 */
package com.tencent.blackkey.frontend.usecase.mini_bar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.tencent.blackkey.R
import com.tencent.blackkey.ViewIds
import com.tencent.blackkey.backend.api.executors.media.VibrationExecutor
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.frontend.usecase.main.songcontrol.SongControlViewModel
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.frontend.utils.PicUrlBuilder
import com.tencent.blackkey.helper.dimension.dp2px
import com.tencent.component.song.SongHandle
import io.reactivex.functions.Function
import kotlin.math.abs
import kotlin.math.max

class DragCDView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : ViewGroup(context, attr, defStyle) {
    /**
     * Horizontal finger travel from the press point, in pixels. It sets the next-song strip's
     * width and the title's position and alpha, and is negative for leftward drags.
     */
    private var dragX = 0f
    /**
     * Horizontal shift of the CD. While dragging it lags dragX by 25 px and never goes below 0;
     * during the return animation it equals dragX.
     */
    private var cdOffset = 0f
    /**
     * dragX at the moment of release, the starting value that the return animation scales down
     * toward zero.
     */
    private var releaseOffset = 0f
    private val cdView = CDView(context, attr, defStyle)
    private val nextSongView: View
    private val songInfoView: AppCompatTextView
    private var animStartTime = 0L
    /**
     * Room available for the title, which is the view width less 66dp; a wider title starts the
     * marquee.
     */
    private var textMaxWidth = 0
    private var animating = false
    /**
     * When false, layoutChildren leaves the title where it is. A skipping release clears it and
     * updateSongInfo sets it again.
     */
    private var showInfo = true
    private val overshootInterpolator = OvershootInterpolator()
    private val fadePaint: Paint

    private var dragThreshold = 0f
    private var snapDistance = 0f

    init {
        // Inflated with attachToRoot false so it can be added below with an explicit 45dp height.
        nextSongView = LayoutInflater.from(context).inflate(R.layout.view_next_song, this, false).also {
            it.layoutParams = it.layoutParams.apply {
                height = 45.dp2px
            }
            it.findViewById<TextView>(ViewIds.nextSongText)!!.setTextColor(Color.BLACK)
            it.findViewById<TextView>(ViewIds.nextSongText)!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, 12.dp2px.toFloat())
            it.findViewById<TextView>(ViewIds.nextSongText)!!.apply {
                // Copies the inflated root's top and bottom margins, if it has margin params, and
                // indents the text 16dp.
                val margin = (layoutParams as MarginLayoutParams).apply {
                    setMargins(16.dp2px, (it.layoutParams as? MarginLayoutParams)?.topMargin ?: 0,
                            marginEnd, (it.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
                    height = 45.dp2px
                }
                layoutParams = margin
            }
        }

        songInfoView = object : AppCompatTextView(context, attr, defStyle) {
            // Reporting focus lets the MARQUEE ellipsize scroll without the view actually holding
            // focus.
            override fun isFocused() = true

            override fun onDraw(canvas: Canvas) {
                super.onDraw(canvas)
                // Once the title is wider than textMaxWidth, the repeat limit becomes -1 (scroll
                // without end), and selecting the view starts the marquee.
                if (measuredWidth > textMaxWidth && marqueeRepeatLimit == 0) {
                    marqueeRepeatLimit = -1
                    isSelected = true
                } else {
                    marqueeRepeatLimit = 0
                }
            }

        }.apply {
            text = "    暂无歌曲"
            ellipsize = TextUtils.TruncateAt.MARQUEE
            setTextColor(MiniBarColors.hintTextColor())
            includeFontPadding = false
            setPadding(16.dp2px, paddingTop, paddingRight, paddingBottom)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 13.dp2px.toFloat())
            maxLines = 1
        }

        // Both distances are horizontal drag distances from the press point. On a 1080 px wide screen the threshold
        // is 324 px and the snap distance is 226.8 px.
        dragThreshold = DisplayUtils.getScreenWidth() * 0.3f
        snapDistance = dragThreshold * 0.7f
        showInfo = true

        // DST_OUT with a gradient that runs from opaque to transparent over 16dp: where the
        // gradient is opaque the child is erased completely, and where it is transparent nothing
        // changes.
        fadePaint = Paint().also {
            it.style = Paint.Style.FILL
            it.isAntiAlias = true
            it.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            it.shader =
                    LinearGradient(0f, 0f, 0f, 16.dp2px.toFloat(), 0xffffffff.toInt(), 0x00000000, Shader.TileMode.CLAMP)
        }

        addView(nextSongView, LayoutParams(LayoutParams.WRAP_CONTENT, 45.dp2px))
        addView(songInfoView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(cdView)

        setupTouchListener()

    }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        // 在离屏图层中绘制子 View，再用渐变画笔擦除一侧边缘
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        // Each child is drawn into its own layer, so the fade affects only what that child drew.
        val ret = super.drawChild(canvas, child, drawingTime)

        // dx recentres the rotated strip. After the 90 degree turn about the centre and the shift
        // by dx, local y 0 lands on x = width and local y 16dp on width - 16dp. Local x from -dx
        // to width + dx spans y 0 to height, so the strip covers the whole right edge.
        val dx = (height - width) / 2f
        val save = canvas.save()
        canvas.rotate(90f, width / 2f, height / 2f)
        canvas.translate(0f, dx)
        canvas.drawRect(0f - dx, 0f, width + dx.toFloat(), 16.dp2px.toFloat(), fadePaint)
        canvas.restoreToCount(save)

        canvas.restoreToCount(layer)
        return ret
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutChildren()
    }

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // A new press clears animating, so a frame that is already queued ends here without
            // posting another.
            if (animating.not()) {
                return
            }
            val ct = System.currentTimeMillis()
            // After 400 ms the animation ends with dragX at 0 and stops posting frames; the
            // invalidate lets the title's onDraw check the marquee again.
            if ((ct - animStartTime) > 400) {
                dragX = 0f
                layoutChildren()
                animating = false
                songInfoView.invalidate()
            } else {
                // The overshoot curve runs from 0 past 1 before ending at 1, so dragX passes
                // slightly beyond 0 on the far side before it comes to rest. At progress 0,
                // releaseOffset 300 still gives dragX 300.
                val alpha = overshootInterpolator.getInterpolation((ct - animStartTime).toFloat() / 400)
                dragX = (1 - alpha) * releaseOffset
                cdOffset = dragX
                layoutChildren()
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measure specs of 0 are UNSPECIFIED, so the CD takes its own natural size.
        cdView.measure(0, 0)
        // The strip's width is left unspecified, and its height is fixed at 45dp.
        nextSongView.measure(0, MeasureSpec.makeMeasureSpec(45.dp2px, MeasureSpec.EXACTLY))
    }

    private var songControlViewModel: SongControlViewModel? = null
    fun setSongControlViewModel(songControlViewModel: SongControlViewModel) {
        this.songControlViewModel = songControlViewModel
        // Both observers cast context to LifecycleOwner, so the view must be created with such a
        // context. Updates that arrive while the view is detached are dropped.
        songControlViewModel.currentSong.observe(context as LifecycleOwner, Observer {
            if (isAttachedToWindow) {
                updateSongInfo(it)
            }
        })
        songControlViewModel.playState.observe(context as LifecycleOwner, Observer {
            if (isAttachedToWindow) {
                // Play state 3 pauses the spinning cover, states 1, 2 and 5 start it, and any
                // other value leaves it as it is.
                when (it) {
                    3 -> cdView.pauseRotation()
                    2, 5, 1 -> cdView.startRotation()
                    else -> {
                    }
                }
            }
        })
    }

    private var currentSong: SongHandle? = null

    private fun skipSong() {
        songControlViewModel?.skipNext()
    }

    /**
     * Reached from both UP and CANCEL. A release at or past snapDistance (226.8 px on a 1080 px
     * screen) skips the song and freezes the title, which stays faded out until updateSongInfo
     * runs.
     */
    private fun onRelease() {
        animStartTime = System.currentTimeMillis()
        releaseOffset = dragX
        if (releaseOffset >= snapDistance) {
            skipSong()
            showInfo = false
        }
        // The callback is posted before animating is set. This works because the callback runs on
        // a later frame, after this method has returned.
        Choreographer.getInstance().postFrameCallback(frameCallback)
        animating = true
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTouchListener() {
        var isTapEvent = true
        var dx = 0f
        var isVibratePlayed = false

        cdView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A press that interrupts the return animation is never treated as a tap, and
                    // clearing animating stops that animation where it is.
                    isTapEvent = animating.not()
                    animating = false
                    dx = event.rawX
                    isVibratePlayed = false
                    animStartTime = System.currentTimeMillis()
                }

                MotionEvent.ACTION_MOVE -> {
                    // dragX follows the distance from the press point. It
                    // stops updating beyond dragThreshold, so the CD halts there.
                    if (event.rawX - dx <= dragThreshold) {
                        dragX = event.rawX - dx
                        // The CD stays put for the first 25 px of rightward drag and then follows
                        // 25 px behind; leftward drags leave it at 0.
                        cdOffset = max(dragX - 25, 0f)
                        layoutChildren()
                    }
                    if (isTapEvent) {
                        // Once the finger has moved 10 px or more from the press point, the
                        // gesture can no longer become a tap.
                        isTapEvent = abs(event.rawX - dx) < 10
                    }
                    if (!isVibratePlayed && event.rawX - dx > snapDistance) {
                        // Vibrates once per gesture, the first time the drag passes snapDistance.
                        // A false result from vibrate lets later moves try again.
                        isVibratePlayed = VibrationExecutor.vibrate(100)
                    }
                }

                MotionEvent.ACTION_CANCEL -> onRelease()

                MotionEvent.ACTION_UP -> {
                    // A tap subscribes to the audio play manager and hands it to
                    // ShowMiniBarOnPlay; the release animation still runs afterwards.
                    if (isTapEvent) {
                        BaseContext.get().findModularContext().observeManager(IAudioMediaPlayManager::class.java)
                                .map(ShowMiniBarOnPlay).subscribe()
                    }
                    onRelease()
                }
            }
            // Every event is consumed, so the CD receives the whole gesture.
            true
        }

    }

    private fun updateSongInfo(song: SongHandle?) {
        // Cover and text are rebuilt only when the song changes, but the title is shown again on
        // every call.
        if (currentSong != song) {
            val url = song?.let {
                PicUrlBuilder.buildUrl(song.artistName, song.fileLength)
            } ?: ""

            // No song, or a blank URL, falls back to the default cover.
            if (url.isBlank()) {
                cdView.loadDefaultCover()
            } else {
                cdView.loadCover(url)
            }

            // A song gives white text of the form "name - singer / singer"; null gives the hint
            // colour and the placeholder text.
            songInfoView.text = "   " + (song?.let {
                songInfoView.setTextColor(Color.WHITE)
                it.name + " - " + it.singers.joinToString(" / ") { it.name }
            } ?: songInfoView.setTextColor(MiniBarColors.hintTextColor()).run {
                "暂无歌曲"
            })
            // Deselecting stops any marquee, and measuring refreshes measuredWidth so that onDraw
            // can decide again whether the new title must scroll.
            songInfoView.isSelected = false
            songInfoView.measure(0, 0)
            currentSong = song
        }
        showInfo = true
        songInfoView.alpha = 1f
    }

    private fun layoutChildren() {
        // At cdOffset 0 the CD spans from -1dp to 81dp, since it is 82dp wide ending
        // 81dp in.
        val cdRight = cdOffset.toInt() + 50.dp2px + 15.dp2px + 16.dp2px

        cdView.layout(cdRight - 82.dp2px, 0, cdRight, height)

        // Right edge of the next-song strip is dragX + 38dp, so the strip widens with the drag.
        // With 3 px per dp and dragX 100, it ends at 214 px.
        val removeWidth = dragX.toInt() - 2.dp2px + 15.dp2px + 50.dp2px / 2

        nextSongView.layout(15.dp2px, 19.dp2px, removeWidth, height - 19.dp2px)

        if (showInfo) {
            // Fades the title linearly, reaching 0 at snapDistance. With snapDistance 226.8 and
            // dragX 113.4, alpha is 0.5.
            songInfoView.alpha = 1 - dragX / snapDistance
            // The title slides at 60% of the finger's travel, starting 50dp in.
            val infoLeft = (dragX * 0.6f).toInt() + 50.dp2px
            textMaxWidth = right - left - 50.dp2px - 16.dp2px
            songInfoView.measure(0, 0)
            // shr binds looser than minus, so this is (45dp - text height) / 2 plus 18dp, which
            // centres the text in a 45dp band starting 18dp from the top. With 3 px per dp and a
            // 39 px line, it is 48 + 54 = 102.
            val infoTop = (45.dp2px - songInfoView.measuredHeight shr 1) + 18.dp2px
            songInfoView.layout(infoLeft, infoTop, width, infoTop + songInfoView.measuredHeight)
        }
    }

    /**
     * Opens the play list with MiniBarView.togglePlayList(0), but only when getSiblingMedia(0, 1)
     * returns something.
     */
    private object ShowMiniBarOnPlay : Function<IAudioMediaPlayManager, Unit> {
        override fun apply(t: IAudioMediaPlayManager) {
            if (t.getSiblingMedia(0, 1).isNotEmpty()) {
                MiniBarView.togglePlayList(0)
            }
        }
    }
}
