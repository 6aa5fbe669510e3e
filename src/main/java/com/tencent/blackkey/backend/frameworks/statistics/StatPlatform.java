/*
 * Statistics platforms, each with its own integer for the server: Wechat 2, Qq 1, Phone 4.
 * getServerValue returns that integer, not the ordinal.
 */
package com.tencent.blackkey.backend.frameworks.statistics;

public enum StatPlatform {

    Wechat(2),

    Qq(1),

    Phone(4);

    private final int serverValue;

    StatPlatform(int serverValue) {
        this.serverValue = serverValue;
    }

    public final int getServerValue() {
        return serverValue;
    }
}
