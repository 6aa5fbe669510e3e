/*
 * Switches the screen into or out of full-screen lyric mode from an observed Boolean. True freezes
 * page scrolling, hides the app bar unless the view is standalone, starts the blur and shows a
 * lyric fragment. False or null undoes the scroll, app bar and blur steps.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox.view

import android.os.Bundle
import androidx.lifecycle.Observer
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.usecases.home.HomeViewController
import com.tencent.blackkey.frontend.usecases.media.jukebox.view.JukeboxLyricFragment

internal class LyricVisibilityObserver(private val jukeboxView: NewJukeboxView) : Observer<Boolean> {
    private fun handleShowLyric(showLyric: Boolean?) {
        if (showLyric == true) {
            HomeViewController.freezePageScroll()
            if (!jukeboxView.standalone) {
                HomeViewController.hideAppbar(false)
            }

            jukeboxView.beginBlur()

            // Each true value puts a fresh fragment with a transparent background into the
            // container and pushes a new back-stack entry.
            val transaction = jukeboxView.fragment.childFragmentManager.beginTransaction()
            val fragment = JukeboxLyricFragment().apply {
                arguments = Bundle().apply { putBoolean("KEY_TRANSPARENT_BACKGROUND", true) }
            }
            // commitAllowingStateLoss lets the transaction commit even after the host's state has
            // been saved.
            transaction.replace(R.id.fullScreenLyricContainer, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        } else {
            HomeViewController.unfreezePageScroll()
            if (!jukeboxView.standalone) {
                HomeViewController.showAppbar(true)
            }

            jukeboxView.endBlur()
        }
    }

    override fun onChanged(showLyric: Boolean?) {
        handleShowLyric(showLyric)
    }

}
