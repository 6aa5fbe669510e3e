package com.tencent.blackkey.frontend.usecases.media.cine

import androidx.lifecycle.Observer
import com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo
import com.tencent.blackkey.frontend.usecases.media.cine.view.CineView

/** Another MV plays: the page scrolls back to its top. */
class NowPlayingObserver(private val view: CineView) : Observer<MvDetailInfo> {
    override fun onChanged(t: MvDetailInfo?) {
        view.onVideoChanged()
    }
}
