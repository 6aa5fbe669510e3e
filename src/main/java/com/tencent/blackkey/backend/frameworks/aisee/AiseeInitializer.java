/*
 * Contract that receives an Android Context together with a Feedback to perform initialization.
 */
package com.tencent.blackkey.backend.frameworks.aisee;

import android.content.Context;

public interface AiseeInitializer {
    void initialize(Context context, Feedback feedback);
}
