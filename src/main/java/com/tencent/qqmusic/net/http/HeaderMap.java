/*
 * Collects HTTP request headers as a map from each name to a list of values, so one name can carry
 * several values. add and set silently drop any entry with an empty name or a null value.
 * HttpRequest reads the live map through getHeaders and copies every value onto a connection.
 */
package com.tencent.qqmusic.net.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HeaderMap {
    private final Map<String, List<String>> headers = new HashMap();

    /**
     * Appends to any values already stored under the name, so adding the same value twice stores
     * it twice.
     */
    public void add(String name, String value) {
        if (isInvalid(name, value)) {
            return;
        }
        getOrCreate(name).add(value);
    }

    /**
     * Checks only whether the name is present, so an existing name keeps its list even when the
     * new value differs.
     */
    public void addIfAbsent(String name, String value) {
        if (this.headers.containsKey(name)) {
            return;
        }
        add(name, value);
    }

    /**
     * Replaces all values for the name with this one value, reusing the existing list.
     */
    public void set(String name, String value) {
        if (isInvalid(name, value)) {
            return;
        }
        List<String> values = getOrCreate(name);
        values.clear();
        values.add(value);
    }

    public void addAll(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns the internal map itself, so changes made to it alter this HeaderMap.
     */
    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    private List<String> getOrCreate(String name) {
        List<String> list = this.headers.get(name);
        if (list != null) {
            return list;
        }
        List<String> arrayList = new ArrayList();
        this.headers.put(name, arrayList);
        return arrayList;
    }

    private static boolean isInvalid(String name, String value) {
        return TextUtils.isEmpty(name) || value == null;
    }

    public void remove(String name) {
        this.headers.remove(name);
    }

    public void clear() {
        this.headers.clear();
    }
}
