/*
 * Enumerates three plugin modes: disabled, asynchronous and synchronous.
 */
package com.tencent.blackkey.backend.api.annotations

enum class PluginType {
    DISABLE, ASYNC, SYNC
}
