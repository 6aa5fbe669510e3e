/*
 * Holds one startup step as an immutable value: a numeric id, a name and an order number, each set
 * once by the constructor and only read afterwards.
 */
package com.tencent.blackkey.backend.startup.step;

public final class StartupStep {

    private final String name;
    private final int id;
    private final int order;

    public StartupStep(int id, String name, int order) {
        this.id = id;
        this.name = name;
        this.order = order;
    }

    public final String getName() {
        return name;
    }

    public final int getId() {
        return id;
    }

    public final int getOrder() {
        return order;
    }
}
