/*
 * Implemented by contexts that carry a modular context, which Context.modularContext() searches
 * for.
 */
package com.tencent.blackkey.common.frameworks.runtime

interface IModularContextProvider {
    val modularContext: IModularContext
}
