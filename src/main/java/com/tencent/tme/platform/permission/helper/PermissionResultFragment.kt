/*
 * Relays the activity results and permission-request results this fragment receives to every
 * ResultListener in listeners. Callers can then watch for results by registering a listener
 * instead of subclassing. The list is emptied when the fragment is destroyed.
 */
package com.tencent.tme.platform.permission.helper

import android.content.Intent
import androidx.fragment.app.Fragment
import com.tencent.blackkey.common.utils.ObservableList

class PermissionResultFragment: Fragment() {
    val listeners = ObservableList<ResultListener>()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        listeners.forEachItem { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After destruction no listener is kept or called, so a listener must be added again to a
        // new fragment instance.
        listeners.clear()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        listeners.forEachItem { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    /**
     * Each callback gets exactly the arguments the fragment received, unchanged.
     */
    interface ResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onRequestPermissionsResult(requestCode: Int,
                                       permissions: Array<out String>,
                                       grantResults: IntArray)
    }
}
