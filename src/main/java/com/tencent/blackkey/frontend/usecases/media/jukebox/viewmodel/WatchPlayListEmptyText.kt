/*
 * Sets a fixed empty-state text on the view's empty_content TextView, and throws if that child is
 * missing.
 */
package com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel

import android.view.View
import android.widget.TextView
import com.tencent.blackkey.R

internal object WatchPlayListEmptyText : (View) -> Unit {
    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.empty_content)!!.text = "暂无正在播放的歌曲"
    }
}
