/*
 * Collects request headers as a list of values per name. HttpConnectionBuilder reads them through
 * get() and adds every value in insertion order.
 */
package com.tencent.qqmusic.module.common.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request headers in the order they were added; a name may carry several values.
 */
public class HttpHeader {

    private final Map<String, List<String>> headers = new LinkedHashMap<>();

    public void add(String name, String value) {
        List<String> values = headers.get(name);
        // The first value of a name creates its list; later values, duplicates included, are
        // appended and never replace earlier ones.
        if (values == null) {
            values = new ArrayList<>();
            headers.put(name, values);
        }
        values.add(value);
    }

    public void addAll(Map<String, String> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
    }

    public Map<String, List<String>> get() {
        return headers;
    }
}
