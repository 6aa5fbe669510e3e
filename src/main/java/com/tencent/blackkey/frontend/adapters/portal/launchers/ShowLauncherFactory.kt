package com.tencent.blackkey.frontend.adapters.portal.launchers

import android.app.Activity
import com.tencent.portal.Launcher
import com.tencent.portal.PortalException
import com.tencent.portal.Request
import com.tencent.portal.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A portal launcher factory named [name] whose launcher shows the destination (its class, [show])
 * over the request's activity (an [activityType]) on the main thread; it answers SUCCESS once shown,
 * FAILED with what went wrong.
 */
abstract class ShowLauncherFactory<A : Activity>(private val name: String, private val activityType: Class<A>) : Launcher.Factory {

    override fun name(): String = name

    override fun newLauncher(request: Request): Launcher = Launcher {
        Observable.fromCallable {
            try {
                val path = request.destination()?.realPath()
                    ?: throw PortalException("request.destination() == null")
                val activity = request.context()?.takeIf { activityType.isInstance(it) }
                    ?: throw PortalException("no activity to show $path over")
                show(request, path, activityType.cast(activity))
                Response.create(Response.Status.SUCCESS).build()
            } catch (e: Exception) {
                Response.create(Response.Status.FAILED).setMessage(e).build()
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /** Shows the destination of class [path] over [activity]. */
    protected abstract fun show(request: Request, path: String, activity: A)
}
