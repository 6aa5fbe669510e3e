package com.tencent.blackkey.frontend.adapters.portal.launchers.actionsheet

import android.app.Activity
import android.os.Bundle
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.portal.Launcher
import com.tencent.portal.PortalException
import com.tencent.portal.Request
import com.tencent.portal.Response
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The portal's "actionsheet" launcher: the destination's cells (an ActionSheetCells made with the
 * request's activity and params) show in an ActionSheet over that activity.
 */
class ActionSheetLauncherFactory : Launcher.Factory {

    override fun name(): String = NAME

    override fun newLauncher(request: Request): Launcher = ActionSheetLauncher(request)

    private class ActionSheetLauncher(private val request: Request) : Launcher {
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
            val activity = request.context() as? Activity
                ?: throw PortalException("no activity to show $path over")
            val cells = Class.forName(path)
                    .getConstructor(Activity::class.java, Bundle::class.java)
                    .newInstance(activity, request.params() ?: Bundle()) as ActionSheetCells
            ActionSheet(activity, cells).show()
        }
    }

    companion object {
        const val NAME = "actionsheet"
    }
}
