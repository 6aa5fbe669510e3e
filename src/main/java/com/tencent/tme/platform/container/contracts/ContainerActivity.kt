/*
 * A base activity whose onCreate is final. It asks the container to ensure the required
 * permissions. Only after that completes on the main thread does it report the main interface as
 * created and call doOnCreate. The subscription is disposed at ON_DESTROY, and errors are
 * rethrown.
 */
package com.tencent.tme.platform.container.contracts

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.uber.autodispose.android.lifecycle.autoDispose

import io.reactivex.android.schedulers.AndroidSchedulers

open class ContainerActivity : AppCompatActivity() {
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppContainer.instance
                .ensureRequiredPermissions(this)
                .observeOn(AndroidSchedulers.mainThread())
                .autoDispose(this, Lifecycle.Event.ON_DESTROY)
                .subscribe({
                    AppContainer.instance.onMainInterfaceCreated(this)
                    doOnCreate(savedInstanceState)
                }) {
                    throw it
                }
    }

    /**
     * 可以做了
     */
    open fun doOnCreate(savedInstanceState: Bundle?) {

    }
}
