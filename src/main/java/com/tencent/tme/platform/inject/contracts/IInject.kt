package com.tencent.tme.platform.inject.contracts

import android.content.Context

/**
 * An implementation that InjectProvider hands out for a contract; onInjected runs before it is used.
 */
interface IInject {
    fun onInjected(context: Context)
}
