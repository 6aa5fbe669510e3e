package com.tencent.blackkey.frontend.usecases.media.jukebox.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.lyric.utils.getLyricSentenceIndex
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.LyricMediator
import lyric.core.model.Lyric

/**
 * The jukebox's full-screen lyric (layouts jukebox_lyric and jukebox_album_lyric): a song's lines
 * (a lyric.core.model.Lyric, as LyricRepo loads it) with each line's translation under it, the line
 * sung at the play position highlighted and held in the middle of the view. While started it moves
 * on with the clock from the last position it was given; a message stands in while the lyric loads,
 * fails or is empty. JukeboxBindingAdapters.bindLyric feeds it from the page's LyricMediator.
 */
class MultiLyricView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = sp(16f)
        color = Color.argb(0x99, 0xFF, 0xFF, 0xFF)
    }
    private val currentPaint = Paint(linePaint).apply { color = Color.WHITE }
    private val translationPaint = Paint(linePaint).apply { textSize = sp(13f) }

    private var lyric: Lyric? = null
    private var translation: Lyric? = null
    private var state = LyricMediator.State.Loading

    /** The play position last given, and the uptime it was given at. */
    private var position = 0L
    private var positionAt = 0L
    private var running = false
    private var currentIndex = -1

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            updateIndex()
            postDelayed(this, TICK_MS)
        }
    }

    /** Shows [lyric]'s lines, each with the line of [translation] at the same index under it. */
    fun setLyric(lyric: Lyric?, translation: Lyric?) {
        this.lyric = lyric?.takeIf { it.lines.isNotEmpty() }
        this.translation = translation
        currentIndex = -1
        updateIndex()
        invalidate()
    }

    fun setState(state: LyricMediator.State) {
        this.state = state
        invalidate()
    }

    /** The play position now is [positionMs]. */
    fun seek(positionMs: Long) {
        position = positionMs
        positionAt = SystemClock.uptimeMillis()
        updateIndex()
    }

    /** Moves on with the clock from the last position. */
    fun start() {
        if (running) return
        position = playPosition()
        positionAt = SystemClock.uptimeMillis()
        running = true
        post(tick)
    }

    /** Holds at the position reached. */
    fun stop() {
        if (!running) return
        position = playPosition()
        running = false
        removeCallbacks(tick)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    private fun playPosition(): Long =
        if (running) position + (SystemClock.uptimeMillis() - positionAt) else position

    private fun updateIndex() {
        val index = lyric?.getLyricSentenceIndex(playPosition()) ?: -1
        if (index != currentIndex) {
            currentIndex = index
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val lines = lyric?.lines
        if (lines == null) {
            val message = when (state) {
                LyricMediator.State.Loading -> R.string.jukebox_lyric_loading
                LyricMediator.State.Error -> R.string.jukebox_lyric_error
                LyricMediator.State.Succeed -> R.string.jukebox_lyric_empty
            }
            canvas.drawText(context.getString(message), cx, height / 2f, linePaint)
            return
        }
        val lineHeight = linePaint.fontSpacing
        val rowHeight = lineHeight + translationPaint.fontSpacing + lineHeight / 2
        // The current row's top sits a half row above the middle; the rows around it follow.
        val top = height / 2f - rowHeight / 2 - currentIndex.coerceAtLeast(0) * rowHeight
        lines.forEachIndexed { i, line ->
            val y = top + i * rowHeight
            if (y + rowHeight < 0 || y > height) return@forEachIndexed
            canvas.drawText(line.text, cx, y + lineHeight, if (i == currentIndex) currentPaint else linePaint)
            translation?.lines?.getOrNull(i)?.text?.removePrefix("//")?.takeIf { it.isNotBlank() }?.let {
                canvas.drawText(it, cx, y + lineHeight + translationPaint.fontSpacing, translationPaint)
            }
        }
    }

    private fun sp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)

    private companion object {
        const val TICK_MS = 100L
    }
}
