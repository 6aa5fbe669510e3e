/*
 * Lists two content kinds, each with a fixed numeric id: SONG is 1 and RADIO is 11.
 */
package com.tencent.blackkey.backend.config;

public enum ContentType {
    SONG(1),
    RADIO(11);

    private final int id;

    public final int getId() {
        return this.id;
    }

    private ContentType(int id) {
        this.id = id;
    }
}
