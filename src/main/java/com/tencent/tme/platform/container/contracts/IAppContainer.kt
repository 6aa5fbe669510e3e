/*
 * The contract for the process-wide container: permission checks, permission requests made before
 * UI setup, the main-interface-created signal and the modular context.
 */
package com.tencent.tme.platform.container.contracts

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.tencent.blackkey.common.frameworks.runtime.IModularContextProvider

import io.reactivex.Completable

interface IAppContainer : IModularContextProvider {
    fun permissionGranted(context: Context): Boolean
    fun ensureRequiredPermissions(activity: FragmentActivity): Completable
    fun onMainInterfaceCreated(context: Context)
    val mainEntrance: IMainEntrance
}
