package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.view.View

/** A tap on the video shows the controls, or hides them when they are shown. */
class TouchClickListener(private val view: CineView) : View.OnClickListener {
    override fun onClick(v: View) {
        val visible = view.bind.viewModel!!.operationVisible
        visible.value = visible.value != true
        if (visible.value == true) view.extendPanelLifetime()
    }
}
