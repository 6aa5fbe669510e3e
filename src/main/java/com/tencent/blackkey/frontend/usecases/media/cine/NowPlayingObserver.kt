package com.tencent.blackkey.frontend.usecases.media.cine

import androidx.lifecycle.Observer
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo
import com.tencent.blackkey.frontend.frameworks.webview.BkWebView
import com.tencent.blackkey.frontend.usecases.media.cine.view.CineView
import com.tencent.blackkey.frontend.widget.actionsheet.CommentCell

/** Another MV plays: the page scrolls back to its top, and its comment web view shows the MV's comments. */
class NowPlayingObserver(private val view: CineView) : Observer<MvDetailInfo> {
    override fun onChanged(t: MvDetailInfo?) {
        view.onVideoChanged()
        t ?: return
        view.bind.root.findViewById<BkWebView>(R.id.cineWebView)?.loadUrl(CommentCell(t).uri)
        view.bind.viewModel?.webViewVisible?.value = true
    }
}
