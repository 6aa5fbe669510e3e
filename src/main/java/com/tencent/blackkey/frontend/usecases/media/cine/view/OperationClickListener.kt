package com.tencent.blackkey.frontend.usecases.media.cine.view

import android.view.View

/** A tap on the controls' free space hides them. */
class OperationClickListener(private val view: CineView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.bind.viewModel!!.operationVisible.value = false
    }
}
