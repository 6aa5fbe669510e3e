package com.tencent.blackkey.frontend.adapters.portal.launchers.sap

import androidx.fragment.app.Fragment
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.frontend.adapters.portal.IResponsible
import com.tencent.portal.Launcher
import com.tencent.portal.PortalException
import com.tencent.portal.Request
import com.tencent.portal.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The portal's "fragment" launcher (the @Destination(launcher = "fragment") pages): the
 * destination's fragment opens as a route of the app's fragment container (FlutterPageRouter, the
 * router that the container activity registers with), with the request's params as its arguments.
 * A page that is IResponsible answers the launch with its own response when it closes.
 */
class FragmentLauncherFactory : Launcher.Factory {

    override fun name(): String = NAME

    override fun newLauncher(request: Request): Launcher = FragmentLauncher(request)

    private class FragmentLauncher(private val request: Request) : Launcher {
        override fun launch(): Observable<Response> = Observable.defer {
            try {
                val fragment = push()
                // A page that gives a result answers CONTINUE once shown, then its own response.
                (fragment as? IResponsible)?.response?.take(1)
                    ?.startWith(Response.create(Response.Status.CONTINUE).build())
                    ?: Observable.just(Response.create(Response.Status.SUCCESS).build())
            } catch (e: Exception) {
                Observable.just(Response.create(Response.Status.FAILED).setMessage(e).build())
            }
        }.subscribeOn(AndroidSchedulers.mainThread())

        private fun push(): Fragment {
            val path = request.destination()?.realPath()
                ?: throw PortalException("request.destination() == null")
            val fragment = Class.forName(path).newInstance() as Fragment
            fragment.arguments = request.params()
            FlutterPageRouter.routePortalFragment(request.url().toString(), fragment)
            return fragment
        }
    }

    companion object {
        const val NAME = "fragment"
    }
}
