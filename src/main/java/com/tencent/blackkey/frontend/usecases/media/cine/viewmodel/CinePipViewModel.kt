package com.tencent.blackkey.frontend.usecases.media.cine.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.frontend.usecases.media.cine.CineBroadcasts

/**
 * The state of the picture-in-picture window: whether the cover overlay is hidden (once the video
 * renders) and whether the controls are shown. The player itself stays with the cine page; the
 * window asks it to play through the pip event broadcast.
 */
class CinePipViewModel(application: Application) : AndroidViewModel(application) {

    val appContext: ModularContext = application.findModularContext()

    val overlayHidden = MutableLiveData<Boolean>()

    val controlsShown = MutableLiveData<Boolean>()

    /** Asks the cine page to play its video in this window. */
    fun play() {
        getApplication<Application>().sendBroadcast(CineBroadcasts.pipEvent(CineBroadcasts.EVENT_PLAY))
    }
}
