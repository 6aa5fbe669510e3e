package com.tencent.blackkey.backend.startup.step

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.prefs.BooleanPreference
import com.tencent.blackkey.R
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.tme.platform.permission.PermissionSettingHelper

/**
 * The start's privacy gate: whether the user has agreed to the privacy terms and has been asked for
 * the start's permissions (both kept in preferences), the dialogs that ask, and the personal
 * recommendation switch.
 */
class PrivacyManager : IManager {

    private lateinit var context: Context

    private var promoted by BooleanPreference({ context }, PREF_NAME, false, "privacy_promoted")
    private var permissionRequestShown by BooleanPreference({ context }, PREF_NAME, false, "permission_request_shown")
    private var personalOn by BooleanPreference({ context }, PREF_NAME, true, "personal_switch")

    override fun onCreate(modularContext: ModularContext) {
        context = modularContext.application
    }

    override fun onDestroy(modularContext: ModularContext) {}

    fun hasPromote(): Boolean = promoted

    fun hasShowPermissionRequest(): Boolean = permissionRequestShown

    /**
     * Shows the privacy terms until the user agrees; [onAgreed] runs once they have. Declining
     * closes the activity and the start goes no further.
     */
    fun checkOrShowPrivacyPromoteDialog(activity: Activity, onAgreed: () -> Unit) {
        if (promoted) {
            onAgreed()
            return
        }
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_promote_title)
                .setMessage(R.string.privacy_promote_content)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_promote_agree) { _, _ ->
                    promoted = true
                    onAgreed()
                }
                .setNegativeButton(R.string.privacy_promote_disagree) { _, _ -> activity.finish() }
                .show()
        }
    }

    /**
     * Asks once for the permissions the start uses that are not granted yet; [onDone] runs whatever
     * the answer, since none of them is required.
     */
    fun checkRequestPermissionForStartup(activity: Activity, onDone: () -> Unit) {
        if (!permissionRequestShown) {
            permissionRequestShown = true
            val missing = STARTUP_PERMISSIONS.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isNotEmpty()) {
                ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
            }
        }
        onDone()
    }

    /**
     * One entry a startup permission: its index, its name, and 1 when granted, else 0.
     */
    fun checkAllPermissionStatus(activity: Activity?): Iterable<StartupStep> {
        val ctx = activity ?: context
        return STARTUP_PERMISSIONS.mapIndexed { i, permission ->
            val granted = ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
            StartupStep(i, permission, if (granted) 1 else 0)
        }
    }

    fun jumpToSettingPage() {
        context.startActivity(PermissionSettingHelper.getPermissionSettingIntentOrDetail(context)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun getPersonalSwitch(): Boolean = personalOn

    fun enablePersonalSwitch() {
        personalOn = true
    }

    companion object {
        private const val PREF_NAME = "privacy"
        private const val REQUEST_CODE = 0x5072
        private val STARTUP_PERMISSIONS = listOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
