/*
 * Tells whether an app-op is allowed for the calling app. It reads the op code from the public
 * AppOpsManager constant whose name the caller passes, then calls checkOp by reflection with this
 * process's uid and package name. The returned mode is compared with MODE_ALLOWED, and the
 * reflective Method is looked up only once.
 */
package com.tencent.tme.platform.permission.helper

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import java.lang.reflect.Method

object AppOpsHelper {
    /**
     * The lazy delegate runs CheckOpMethodProvider on the first isOpAllowed call and reuses the
     * Method afterwards.
     */
    private val checkOpMethod by lazy(CheckOpMethodProvider)
    fun isOpAllowed(context: Context, op: String): Boolean {
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // The op code is read from the AppOpsManager constant of the given name.
        val switchOp = AppOpsManager::class.java.getField(op)
        switchOp.isAccessible = true
        val mode = checkOpMethod.invoke(
            appOpsManager,
            switchOp.getInt(AppOpsManager::class.java),
            Process.myUid(),
            context.packageName
        )
        // Any other mode, such as MODE_IGNORED or MODE_DEFAULT, gives false.
        return AppOpsManager.MODE_ALLOWED == mode
    }

    // Looks up AppOpsManager.checkOp(int, int, String) by reflection.
    private object CheckOpMethodProvider : () -> Method {

        override fun invoke() =
            AppOpsManager::class.java.getMethod("checkOp", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java)

    }
}
