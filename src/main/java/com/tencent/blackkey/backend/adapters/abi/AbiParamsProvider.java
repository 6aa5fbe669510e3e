/*
 * Supplies feedback parameters as a one-entry map whose "abi" value depends on whether the
 * runtime's ABIManager says to load arm64 libraries. It overrides the DefaultAiseeConfig params
 * hook and ignores the feedback type.
 */
package com.tencent.blackkey.backend.adapters.abi;

import com.tencent.blackkey.backend.frameworks.aisee.DefaultAiseeConfig;
import com.tencent.blackkey.backend.frameworks.aisee.Feedback;
import com.tencent.blackkey.backend.startup.ABIManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class AbiParamsProvider extends DefaultAiseeConfig {
    @Override
    public Map<String, String> getParams(Feedback feedbackType) {
        // A new map is built on every call, so the value always follows the manager's current
        // answer.
        return MapsKt.mapOf(
                TuplesKt.to(  // Pair
                        "abi",
                        BaseContext.Companion.getInstance().loadManager(ABIManager.class).shouldLoadArm64() ?
                                "arm64-v8a" : "armeabi-v7a"
                )
        );
    }
}
