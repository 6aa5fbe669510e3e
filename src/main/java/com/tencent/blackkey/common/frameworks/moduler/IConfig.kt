/*
 * Declares one hook, onCreated, through which an implementer receives a ModularContext.
 */
package com.tencent.blackkey.common.frameworks.moduler

import com.tencent.blackkey.common.frameworks.runtime.ModularContext

interface IConfig {
    fun onCreated(context: ModularContext)
}
