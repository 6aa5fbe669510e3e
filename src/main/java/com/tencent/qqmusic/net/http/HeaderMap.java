package com.tencent.qqmusic.net.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Multi-valued header store; names are case-sensitive HashMap keys, so "Host" and "host" are
 * separate entries.
 */
public final class HeaderMap {
    private final Map<String, List<String>> headers = new HashMap();

    /**
     * Ignored when the name is empty or the value is null; an empty value string is kept.
     */
    public void add(String str, String str2) {
        if (isInvalid(str, str2)) {
            return;
        }
        getOrCreate(str).add(str2);
    }

    /**
     * Does nothing if the name already has any value.
     */
    public void addIfAbsent(String str, String str2) {
        if (this.headers.containsKey(str)) {
            return;
        }
        add(str, str2);
    }

    /**
     * Replaces every value for the name with this single value.
     */
    public void set(String str, String str2) {
        if (isInvalid(str, str2)) {
            return;
        }
        List orCreate = getOrCreate(str);
        orCreate.clear();
        orCreate.add(str2);
    }

    public void addAll(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            add(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns the live map, so changes made through it change this HeaderMap.
     */
    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    private List<String> getOrCreate(String str) {
        List list = (List) this.headers.get(str);
        if (list != null) {
            return list;
        }
        List<String> arrayList = new ArrayList();
        this.headers.put(str, arrayList);
        return arrayList;
    }

    private static boolean isInvalid(String str, String str2) {
        return TextUtils.isEmpty(str) || str2 == null;
    }

    public void remove(String str) {
        this.headers.remove(str);
    }

    public void clear() {
        this.headers.clear();
    }
}
