package com.tencent.blackkey.frontend.usecases.media.cine

import androidx.fragment.app.Fragment
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

/**
 * Keeps the picture-in-picture fragment while it is shown, so that opening the full cine page
 * can start from the place the small window has on screen.
 */
class CineManager : IManager {

    var pipFragment: Fragment? = null

    override fun onCreate(context: ModularContext) {
    }

    override fun onDestroy(context: ModularContext) {
        pipFragment = null
    }
}
