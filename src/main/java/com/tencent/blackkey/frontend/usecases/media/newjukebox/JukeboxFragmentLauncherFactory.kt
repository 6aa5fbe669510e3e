package com.tencent.blackkey.frontend.usecases.media.newjukebox

import androidx.fragment.app.FragmentActivity
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.utils.findFragment
import com.tencent.portal.Launcher
import com.tencent.portal.PortalException
import com.tencent.portal.Request
import com.tencent.portal.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The portal's "jukebox_fragment" launcher (destinations such as portal://blackkey/playlist), and
 * under [BOTTOM_SHEET] its "bottom_sheet_fragment" one (portal://blackkey/rating): the
 * destination's fragment opens in the bottom sheet of the now-playing page that shows in the
 * request's activity (NewJukeboxActivity.pushBottomSheetFragment), with the request's params as
 * its arguments. It fails when no such page shows.
 */
class JukeboxFragmentLauncherFactory(private val name: String = NAME) : Launcher.Factory {

    override fun name(): String = name

    override fun newLauncher(request: Request): Launcher = JukeboxFragmentLauncher(request)

    private class JukeboxFragmentLauncher(private val request: Request) : Launcher {
        override fun launch(): Observable<Response> = Observable.fromCallable {
            try {
                push()
                Response.create(Response.Status.SUCCESS).build()
            } catch (e: Exception) {
                Response.create(Response.Status.FAILED).setMessage(e).build()
            }
        }.subscribeOn(AndroidSchedulers.mainThread())

        private fun push() {
            val path = request.destination()?.realPath()
                ?: throw PortalException("request.destination() == null")
            val activity = request.context() as? FragmentActivity
                ?: throw PortalException("no activity to open $path in")
            val jukebox = findFragment(activity.supportFragmentManager) { it is NewJukeboxActivity && it.isVisible }
                .firstOrNull() as? NewJukeboxActivity
                ?: throw PortalException("no now-playing page shows")
            val fragment = Class.forName(path).newInstance() as BaseFragment
            fragment.arguments = request.params()
            jukebox.pushBottomSheetFragment(fragment, request.url().toString())
        }
    }

    companion object {
        const val NAME = "jukebox_fragment"
        const val BOTTOM_SHEET = "bottom_sheet_fragment"
    }
}
