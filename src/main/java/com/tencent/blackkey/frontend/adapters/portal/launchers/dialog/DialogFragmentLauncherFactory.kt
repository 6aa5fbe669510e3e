package com.tencent.blackkey.frontend.adapters.portal.launchers.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tencent.portal.Launcher
import com.tencent.portal.PortalException
import com.tencent.portal.Request
import com.tencent.portal.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The portal's "dialog_fragment" launcher: the destination's dialog fragment (a
 * DialogContentFragment) shows over the request's activity, with the request's params as its
 * arguments.
 */
class DialogFragmentLauncherFactory : Launcher.Factory {

    override fun name(): String = NAME

    override fun newLauncher(request: Request): Launcher = DialogFragmentLauncher(request)

    private class DialogFragmentLauncher(private val request: Request) : Launcher {
        override fun launch(): Observable<Response> = Observable.fromCallable {
            try {
                show()
                Response.create(Response.Status.SUCCESS).build()
            } catch (e: Exception) {
                Response.create(Response.Status.FAILED).setMessage(e).build()
            }
        }.subscribeOn(AndroidSchedulers.mainThread())

        private fun show() {
            val path = request.destination()?.realPath()
                ?: throw PortalException("request.destination() == null")
            val activity = request.context() as? FragmentActivity
                ?: throw PortalException("no activity to show $path over")
            val fragment = Class.forName(path).newInstance() as DialogFragment
            fragment.arguments = request.params()
            fragment.show(activity.supportFragmentManager, request.url().toString())
        }
    }

    companion object {
        const val NAME = "dialog_fragment"
    }
}
