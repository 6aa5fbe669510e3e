/*
 * Supplies a `RequestGate` whose `shouldBlock` answer is a stored on/off switch, read on each call
 * and the same for every request. The switch defaults to on in non-debug builds and off in debug
 * builds, and it is kept in a `PreferenceProperty` that the companion object builds once.
 */
package com.tencent.blackkey.backend.adapters.network

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2
import app.prefs.BooleanPreference
import app.prefs.FloatPreference
import app.prefs.IntPreference
import app.prefs.LongPreference
import app.prefs.PreferenceProperty
import app.prefs.StringPreference
import app.prefs.StringSetPreference
import app.wns.callback.RequestGate

class HttpDnsSwitch : RequestGate {
    /**
     * The request is ignored, and only the stored switch decides the answer.
     */
    override fun shouldBlock(request: BaseRequest2): Boolean {
        return enabledHttpDnsSp
    }

    companion object {
        /**
         * Computed once, when the companion object initialises, from the environment's debug flag.
         */
        private val enabledByDefault = !ModularAdapters.instance.env.debug

        // picks the preference implementation matching the stored value's type
        @Suppress("UNCHECKED_CAST")
        private val switchConfig: PreferenceProperty<Boolean> = run {
            val provider: () -> ModularAdapters = { ModularAdapters.instance }
            val defaultValue: Boolean = enabledByDefault
            val valueType = Boolean::class.javaObjectType
            // `valueType` is fixed to Boolean, so the first branch matches and a
            // `BooleanPreference` is built with "MOOHttpDns" and "enableHttpDns"; the final cast
            // restores the Boolean type.
            val delegate: PreferenceProperty<*> = when {
                valueType.isAssignableFrom(Boolean::class.javaObjectType) ->
                    BooleanPreference(provider, "MOOHttpDns", defaultValue, "enableHttpDns")
                valueType.isAssignableFrom(Int::class.javaObjectType) ->
                    IntPreference(provider, "MOOHttpDns", (defaultValue as Any) as Int, "enableHttpDns")
                valueType.isAssignableFrom(Long::class.javaObjectType) ->
                    LongPreference(provider, "MOOHttpDns", (defaultValue as Any) as Long, "enableHttpDns")
                valueType.isAssignableFrom(Float::class.javaObjectType) ->
                    FloatPreference(provider, "MOOHttpDns", (defaultValue as Any) as Float, "enableHttpDns")
                valueType.isAssignableFrom(String::class.java) ->
                    StringPreference(provider, "MOOHttpDns", (defaultValue as Any) as? String, "enableHttpDns")
                valueType.isAssignableFrom(Set::class.java) ->
                    StringSetPreference(provider, "MOOHttpDns", (defaultValue as Any) as Set<String?>, "enableHttpDns")
                else -> throw IllegalArgumentException("unsupported type: $valueType")
            }
            delegate as PreferenceProperty<Boolean>
        }

        /**
         * Reads and writes go through `switchConfig`, so setting this changes what `shouldBlock`
         * returns for every later request.
         */
        var enabledHttpDnsSp: Boolean by switchConfig
    }
}
