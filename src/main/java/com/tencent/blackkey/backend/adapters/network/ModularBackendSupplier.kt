/*
 * Supplies the ModularAdapters singleton as a function for preference delegates.
 */
package com.tencent.blackkey.backend.adapters.network

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters

internal object ModularBackendSupplier : () -> ModularAdapters {
    override fun invoke(): ModularAdapters = ModularAdapters.get()
}
