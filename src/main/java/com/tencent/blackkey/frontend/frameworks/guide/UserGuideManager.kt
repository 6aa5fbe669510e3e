package com.tencent.blackkey.frontend.frameworks.guide

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

/**
 * The first-use guides: shows a page's [GuideScene]s over it, each once per install, one after
 * another; a tap takes one away. [hasShown] is true while a guide is on the screen.
 */
class UserGuideManager : IManager {

    /** A page that has guides to show. */
    interface UserGuideTarget {
        fun getRootView(): ViewGroup

        fun getScenes(): List<GuideScene>

        fun onGuideDismissed()
    }

    /** Hears of a guide's animation. */
    interface GuideAnimationListener

    private lateinit var sp: SharedPreferences

    var hasShown = false
        private set

    /** Shows [target]'s scenes that were never shown; false when there are none. */
    fun show(target: UserGuideTarget): Boolean {
        if (hasShown) return false
        val scenes = target.getScenes().filterNot { sp.getBoolean(it.name, false) }
        if (scenes.isEmpty()) return false
        hasShown = true
        showScene(target, scenes, 0)
        return true
    }

    private fun showScene(target: UserGuideTarget, scenes: List<GuideScene>, index: Int) {
        if (index >= scenes.size) {
            hasShown = false
            target.onGuideDismissed()
            return
        }
        val scene = scenes[index]
        val root = target.getRootView()
        val view = LayoutInflater.from(root.context).inflate(scene.layout, root, false)
        root.addView(view)
        sp.edit().putBoolean(scene.name, true).apply()
        scene.onInflated(view, null)
        view.setOnClickListener { v: View ->
            v.clearAnimation()
            root.removeView(v)
            showScene(target, scenes, index + 1)
        }
    }

    override fun onCreate(context: ModularContext) {
        sp = context.application.getSharedPreferences("UserGuideManager", Context.MODE_PRIVATE)
    }

    override fun onDestroy(context: ModularContext) {
        hasShown = false
    }
}
