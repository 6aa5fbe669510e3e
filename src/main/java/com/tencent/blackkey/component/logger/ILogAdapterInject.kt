/*
 * Injection contract through which modules supply log adapters; L collects the adapters from every
 * provider found at startup and registers them.
 */
package com.tencent.blackkey.component.logger

import android.content.Context
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject
import java.io.File
import logger.LogAdapter

@NeedInject
interface ILogAdapterInject : IInjectMulti {
    /**
     * 需要使用[context] 进行 [logDir]相关的初始化
     * */
    fun createLogAdapters(context: Context, logDir: File): List<LogAdapter>
}
