/*
 * Lifecycle-aware contract that also receives a Context on creation.
 */
package com.tencent.tme.platform.lifecycle.contracts

import android.content.Context

interface ILifecycleAwareAndroid : ILifecycleAware {
    fun onCreate(context: Context)
}
