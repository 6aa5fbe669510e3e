/*
 * Immutable holder of a single enabled flag, fixed in the constructor and read back through
 * getEnabled.
 */
package com.tencent.blackkey.account.flow;

import android.content.Context;
import android.os.Bundle;

public final class PlayerOptions {
    private final boolean enabled;

    public PlayerOptions(boolean enabled, Context context, Bundle bundle) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return enabled;
    }
}
