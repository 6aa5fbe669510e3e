package com.tencent.blackkey.frontend.usecases.share.view

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel

/**
 * One piece of the share screen (a content area or a bottom panel). ShareJukeboxView binds it
 * once, starts it when it is shown and adds it to the owner's lifecycle, which hides, shows and
 * destroys it.
 */
abstract class ShareJukeboxPanel : LifecycleObserver {

    abstract val view: View

    fun bind(lifecycleOwner: LifecycleOwner, vm: ShareJukeboxBaseViewModel) = onCreate(lifecycleOwner, vm)

    protected abstract fun onCreate(lifecycleOwner: LifecycleOwner, vm: ShareJukeboxBaseViewModel)

    /** Runs each time the panel is put on screen. */
    open fun onStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    abstract fun onShow()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    abstract fun onHide()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    abstract fun onDestroy()
}
