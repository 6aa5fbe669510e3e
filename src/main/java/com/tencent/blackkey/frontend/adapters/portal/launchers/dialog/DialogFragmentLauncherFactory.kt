package com.tencent.blackkey.frontend.adapters.portal.launchers.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tencent.blackkey.frontend.adapters.portal.launchers.ShowLauncherFactory
import com.tencent.portal.Request

/**
 * The portal's "dialog_fragment" launcher: the destination's dialog fragment (a
 * DialogContentFragment) shows over the request's activity, with the request's params as its
 * arguments.
 */
class DialogFragmentLauncherFactory : ShowLauncherFactory<FragmentActivity>(NAME, FragmentActivity::class.java) {

    override fun show(request: Request, path: String, activity: FragmentActivity) {
        val fragment = Class.forName(path).newInstance() as DialogFragment
        fragment.arguments = request.params()
        fragment.show(activity.supportFragmentManager, request.url().toString())
    }

    companion object {
        const val NAME = "dialog_fragment"
    }
}
