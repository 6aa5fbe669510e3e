package com.tencent.blackkey.frontend.usecases.media.cine

import android.view.View
import androidx.lifecycle.Observer
import com.tencent.blackkey.frontend.usecases.media.cine.view.CineView

/** Shows or hides the next-play list over the page. */
class PlaybackStateObserver(private val view: CineView) : Observer<Boolean> {
    override fun onChanged(shown: Boolean?) {
        view.bind.recyclerView.visibility = if (shown == true) View.VISIBLE else View.GONE
    }
}
