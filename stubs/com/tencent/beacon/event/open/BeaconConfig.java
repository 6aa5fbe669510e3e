// Stand-in for Beacon's configuration (the maker's statistics service).
package com.tencent.beacon.event.open;

public class BeaconConfig {
    private BeaconConfig() {
    }

    public static class Builder {
        public BeaconConfig build() {
            return new BeaconConfig();
        }
    }
}
