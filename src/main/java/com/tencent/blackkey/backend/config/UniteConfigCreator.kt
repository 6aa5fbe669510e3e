/*
 * Acts as the lazy initializer for the unite config, building a request typed to JsonObject from
 * UniteConfigManager's module and method constants.
 */
package com.tencent.blackkey.backend.config

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.frameworks.config.BasicConfigRequest

internal object UniteConfigCreator : () -> BasicConfigRequest<JsonObject> {
    override fun invoke(): BasicConfigRequest<JsonObject> = BasicConfigRequest(
        UniteConfigManager.UNITE_CONFIG_MODULE,
        UniteConfigManager.UNITE_CONFIG_METHOD,
        JsonObject::class.java)
}
