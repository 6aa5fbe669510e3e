package com.tencent.blackkey.frontend.usecases.media.cine

import androidx.lifecycle.Observer
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.widget.ToastUtil

/** Tells of a video that cannot be loaded or played. */
class ErrorObserver(private val fragment: CineActivity) : Observer<Throwable> {
    override fun onChanged(error: Throwable?) {
        if (error == null || !fragment.isAdded) return
        ToastUtil.show(fragment.getString(R.string.cine_play_error))
    }
}
