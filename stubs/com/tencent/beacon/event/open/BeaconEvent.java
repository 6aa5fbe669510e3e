// Stand-in for Beacon's event (the maker's statistics service): a code and its parameters.
package com.tencent.beacon.event.open;

import java.util.HashMap;
import java.util.Map;

public class BeaconEvent {
    private final String code;
    private final Map<String, String> params;

    private BeaconEvent(String code, Map<String, String> params) {
        this.code = code;
        this.params = params;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getCode() {
        return code;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static class Builder {
        private String code = "";
        private final Map<String, String> params = new HashMap<>();

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent(code, params);
        }
    }
}
