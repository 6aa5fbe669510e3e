/*
 * Shows a guide screen for one permission: onCreate reads the PermissionItem passed in the intent
 * and builds its view with a callback that finishes this activity. It then queries the permission
 * module's status and sets the view as the content.
 */
package com.tencent.tme.platform.permission.guide

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tencent.tme.platform.permission.PermissionItem
import com.tencent.tme.platform.permission.helper.PermissionModules

class PermissionGuideOverlayActivity : AppCompatActivity() {
    companion object {
        const val ARG_PERMISSION = "ARG_PERMISSION"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is non-null, so starting this activity without a PermissionItem under
        // ARG_PERMISSION makes onCreate throw.
        val permissionItem = intent.getSerializableExtra(ARG_PERMISSION) as PermissionItem
        val view = permissionItem.createView(this) {
            finish()
        }
        PermissionModules.getPermissionModule(this).getStatus(this)
        setContentView(view)
    }
}
