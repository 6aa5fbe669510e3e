// Stand-in for flutter_boost's set-up options (no registry serves it).
package com.idlefish.flutterboost;

/**
 * Keeps just the debug flag, which FlutterBoost.setup here never reads.
 */
public class FlutterBoostSetupOptions {
    private final boolean debugLoggingEnabled;

    private FlutterBoostSetupOptions(boolean debugLoggingEnabled) {
        this.debugLoggingEnabled = debugLoggingEnabled;
    }

    public boolean isDebugLoggingEnabled() {
        return debugLoggingEnabled;
    }

    public static class Builder {
        private boolean debugLoggingEnabled;

        public Builder isDebugLoggingEnabled(boolean enabled) {
            debugLoggingEnabled = enabled;
            return this;
        }

        public FlutterBoostSetupOptions build() {
            return new FlutterBoostSetupOptions(debugLoggingEnabled);
        }
    }
}
