// Stand-in for flutter_boost's container manager (no registry serves it): the containers that are
// open, in the order they were opened.
package com.idlefish.flutterboost.containers;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterContainerManager {
    private static final FlutterContainerManager INSTANCE = new FlutterContainerManager();

    private final LinkedHashMap<String, FlutterViewContainer> containers = new LinkedHashMap<>();

    public static FlutterContainerManager instance() {
        return INSTANCE;
    }

    public synchronized void addContainer(String uniqueId, FlutterViewContainer container) {
        containers.remove(uniqueId);
        containers.put(uniqueId, container);
    }

    public synchronized void removeContainer(String uniqueId) {
        containers.remove(uniqueId);
    }

    /** The container opened last, or null. */
    public synchronized FlutterViewContainer getTopContainer() {
        FlutterViewContainer top = null;
        for (Map.Entry<String, FlutterViewContainer> entry : containers.entrySet()) {
            top = entry.getValue();
        }
        return top;
    }
}
