package com.tencent.blackkey.common.frameworks.runtime

/**
 * The debug hooks of an [IModularContext]: objects handed to [watchRef] are watched for leaks.
 */
interface IDebugger {
    fun watchRef(ref: Any)
}
