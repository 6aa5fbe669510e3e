// Stand-in for the network SDK's start configuration (the maker's network library).
package com.tencent.crossing;

/**
 * Builder that keeps a LogConfig, a new empty one unless another is given.
 */
public class CrossingInitConfig {
    private final LogConfig logConfig;

    private CrossingInitConfig(LogConfig logConfig) {
        this.logConfig = logConfig;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public static class Builder {
        private LogConfig logConfig = new LogConfig();

        public Builder logConfig(LogConfig logConfig) {
            this.logConfig = logConfig;
            return this;
        }

        public CrossingInitConfig build() {
            return new CrossingInitConfig(logConfig);
        }
    }
}
