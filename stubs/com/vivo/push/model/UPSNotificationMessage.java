// Stand-in for vivo's push notification (a phone maker's push service): its title and parameters.
package com.vivo.push.model;

import java.util.Map;

public class UPSNotificationMessage implements java.io.Serializable {
    private String title;
    private Map<String, String> params;

    public String getTitle() {
        return title;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
