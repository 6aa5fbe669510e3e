package com.tencent.qqmusic.module.ipcframework.cache;

import com.tencent.qqmusic.module.ipcframework.core.IPCData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers of the peer process kept by cache key, so a repeated call with a CacheKey does not
 * cross the process boundary again.
 */
public class IPCCache {

    private final Map<String, IPCData> answers = new ConcurrentHashMap<>();

    public IPCData get(String key) {
        return answers.get(key);
    }

    public void put(String key, IPCData answer) {
        answers.put(key, answer);
    }

    public void remove(String key) {
        answers.remove(key);
    }

    public void clear() {
        answers.clear();
    }
}
