package com.tencent.blackkey.frontend.usecases.media.jukebox.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.lyric.utils.getLyricSentenceIndex
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.LyricMediator
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricDoubleLineViewModel
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricLineState
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricSingleLineViewModel
import lyric.core.model.Lyric

/**
 * The jukebox's full-screen lyric (layouts jukebox_lyric and jukebox_album_lyric): a song's lines
 * (a lyric.core.model.Lyric, as LyricRepo loads it), one cell each: a line with a translation
 * under it (jukebox_lyric_double_line_sentence) or without (jukebox_lyric_single_line_sentence).
 * The line sung at the play position is the cells' shared line state, which its cell highlights,
 * and is scrolled to the middle of the view. While started it moves on with the clock from the
 * last position it was given; a message stands in while the lyric loads, fails or is empty.
 * JukeboxBindingAdapters.bindLyric feeds it from the page's LyricMediator.
 */
class MultiLyricView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private val messagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
        color = Color.argb(0x99, 0xFF, 0xFF, 0xFF)
    }

    private val lines = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    /** The line sung now, shared by the cells. */
    private val lineState = JukeboxLyricLineState()

    private var lyric: Lyric? = null
    private var items: List<IItemViewModel> = emptyList()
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

    init {
        addView(lines, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        isVerticalScrollBarEnabled = false
        setWillNotDraw(false)
    }

    /** Shows [lyric]'s lines, each with the line of [translation] at the same index under it. */
    fun setLyric(lyric: Lyric?, translation: Lyric?) {
        this.lyric = lyric?.takeIf { it.lines.isNotEmpty() }
        lines.removeAllViews()
        lineState.stateField.set(null)
        val inflater = LayoutInflater.from(context)
        items = this.lyric?.lines.orEmpty().mapIndexed { i, line ->
            val translated = translation?.lines?.getOrNull(i)?.text?.removePrefix("//")?.takeIf { it.isNotBlank() }
            val (layout, item) = if (translated == null) {
                R.layout.jukebox_lyric_single_line_sentence to JukeboxLyricSingleLineViewModel(line.text, lineState)
            } else {
                R.layout.jukebox_lyric_double_line_sentence to JukeboxLyricDoubleLineViewModel(line.text, translated, lineState)
            }
            DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, lines, true).setVariable(BR.item, item)
            item
        }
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
            lineState.stateField.set(items.getOrNull(index))
            post { centre(index) }
        }
    }

    /** Scrolls the cell of line [index] to the middle of the view. */
    private fun centre(index: Int) {
        val cell = lines.getChildAt(index) ?: return
        smoothScrollTo(0, cell.top + cell.height / 2 - height / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (lyric != null) return
        val message = when (state) {
            LyricMediator.State.Loading -> R.string.jukebox_lyric_loading
            LyricMediator.State.Error -> R.string.jukebox_lyric_error
            LyricMediator.State.Succeed -> R.string.jukebox_lyric_empty
        }
        canvas.drawText(context.getString(message), width / 2f, scrollY + height / 2f, messagePaint)
    }

    private companion object {
        const val TICK_MS = 100L
    }
}
