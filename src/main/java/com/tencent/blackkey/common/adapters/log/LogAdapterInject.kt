/*
 * Supplies the logging component with a single XLogAdapter writing into logDir, using the debug
 * flag and process name from the modular context found for the given context; onInjected does
 * nothing.
 */
package com.tencent.blackkey.common.adapters.log

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.ILogAdapterInject
import com.tencent.tme.platform.inject.contracts.Injector
import logger.LogAdapter
import java.io.File

@Injector
class LogAdapterInject : ILogAdapterInject {

    override fun createLogAdapters(context: Context, logDir: File): List<LogAdapter> {
        return listOf(
            XLogAdapter(
                logDir,
                findModularContext(context).env.debug,
                findModularContext(context).processInfo.processName
            )
        )
    }

    override fun onInjected(context: Context) {
    }
}
