/*
 * Default AiseeConfig that supplies no parameters: getParams returns an empty map whatever
 * Feedback it gets, and the onCreated hook does nothing.
 */
package com.tencent.blackkey.backend.frameworks.aisee;

import com.tencent.blackkey.common.frameworks.moduler.Implementation;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;

import java.util.Map;

import kotlin.collections.MapsKt;

@Implementation
public class DefaultAiseeConfig implements AiseeConfig {
    @Override
    public Map<String, String> getParams(Feedback feedback) {
        // The feedback argument is ignored; Kotlin's emptyMap is read-only, so callers must copy
        // it before adding entries.
        return MapsKt.emptyMap();
    }

    @Override
    public void onCreated(ModularContext applicationContext) {
    }
}
