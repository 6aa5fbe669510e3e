// Stand-in for flutter_boost's container (no registry serves it): what shows one Flutter page.
package com.idlefish.flutterboost.containers;

import java.util.Map;

public interface FlutterViewContainer {
    String getUrl();

    String getUniqueId();

    void finishContainer(Map<String, Object> result);
}
