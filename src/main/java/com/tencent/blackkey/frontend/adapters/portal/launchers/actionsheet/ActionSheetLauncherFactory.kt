package com.tencent.blackkey.frontend.adapters.portal.launchers.actionsheet

import android.app.Activity
import android.os.Bundle
import com.tencent.blackkey.frontend.adapters.portal.launchers.ShowLauncherFactory
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheet
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.portal.Request

/**
 * The portal's "actionsheet" launcher: the destination's cells (an ActionSheetCells made with the
 * request's activity and params) show in an ActionSheet over that activity.
 */
class ActionSheetLauncherFactory : ShowLauncherFactory<Activity>(NAME, Activity::class.java) {

    override fun show(request: Request, path: String, activity: Activity) {
        val cells = Class.forName(path)
                .getConstructor(Activity::class.java, Bundle::class.java)
                .newInstance(activity, request.params() ?: Bundle()) as ActionSheetCells
        ActionSheet(activity, cells).show()
    }

    companion object {
        const val NAME = "actionsheet"
    }
}
