package com.tencent.blackkey.frontend.frameworks.guide.binding.adapters

import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.frontend.frameworks.guide.GuideScene
import com.tencent.blackkey.frontend.frameworks.guide.UserGuideManager

/** Guides that a layout asks for. */
object GuideBindingAdapters {

    /** Shows [scene] over [container] the first time the layout binds it (once per install). */
    @BindingAdapter("guideScene")
    @JvmStatic
    fun bindGuideScene(container: ViewGroup, scene: GuideScene?) {
        scene ?: return
        container.context.findModularContext().getManager(UserGuideManager::class.java)
            .show(object : UserGuideManager.UserGuideTarget {
                override fun getRootView(): ViewGroup = container
                override fun getScenes(): List<GuideScene> = listOf(scene)
                override fun onGuideDismissed() {}
            })
    }
}
