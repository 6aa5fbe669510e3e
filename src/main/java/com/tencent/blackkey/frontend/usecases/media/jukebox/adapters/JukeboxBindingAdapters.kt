package com.tencent.blackkey.frontend.usecases.media.jukebox.adapters

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricType
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.usecases.media.jukebox.view.MultiLyricView
import com.tencent.blackkey.frontend.widget.InfiniteViewPager
import com.tencent.component.song.definition.Singer

/**
 * The jukebox's binding adapters: the singers' avatars beside a song or album, the page
 * listener of the jukebox's song pager and the full-screen lyric.
 */
object JukeboxBindingAdapters {

    /**
     * Shows the avatar of the [index]th of [artists] (round), or hides the view when there is no
     * such singer.
     */
    @JvmStatic
    @BindingAdapter(value = ["artists", "artistIndex"], requireAll = true)
    fun setArtistIcon(view: ImageView, artists: List<Singer>?, index: Int) {
        val singer = artists?.getOrNull(index)
        if (singer == null) {
            view.visibility = View.GONE
            view.setImageDrawable(null)
            return
        }
        view.visibility = View.VISIBLE
        BindingAdapters.setSingerAvatar(view, singer.id, singer.mid, -1)
    }

    /**
     * A row of the jukebox's play list draws no background of its own, so the sheet behind it
     * (blurred, or the page's colour in album mode) shows through.
     */
    @JvmStatic
    fun setJukeboxStyle(view: View) {
        view.background = null
    }

    /** The root of a row of the jukebox's play list (its control and edit rows): styled as the list's rows. */
    @JvmStatic
    fun bindRoot(view: View) = setJukeboxStyle(view)

    /** Registers [listener] for the pager's page and scroll state changes. */
    @JvmStatic
    fun bindOnPageChangeListener(pager: InfiniteViewPager, listener: InfiniteViewPager.OnPageChangeListener) {
        pager.onPageChangeListener.register(listener)
    }

    /**
     * Hands the lyric view what changed in the page's lyric state since it last looked: the
     * lyrics and their load state, the play position, and whether it moves on by itself (while
     * the player plays and the user does not seek).
     */
    @JvmStatic
    @BindingAdapter("lyric")
    fun bindLyric(view: MultiLyricView, mediator: LyricMediator?) {
        mediator ?: return
        mediator.state.consume { view.setState(it) }
        mediator.lyric.consume { view.setLyric(it[LyricType.normal], it[LyricType.translation]) }
        mediator.seekProgress.consume { view.seek(it.toLong()) }
        val changed = mediator.playing.changed || mediator.userSeeking.changed
        mediator.playing.consume {}
        mediator.userSeeking.consume {}
        if (changed) {
            if (mediator.playing.value && !mediator.userSeeking.value) view.start() else view.stop()
        }
    }
}
