/*
 * Records every key passed to recordKey in a private set, ignoring duplicates, and returns the
 * same key so it can be used inline.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.report;

import java.util.HashSet;

public abstract class KeyCollector {
    private final HashSet<String> keys = new HashSet<>();

    protected final String recordKey(String key) {
        keys.add(key);
        return key;
    }
}
