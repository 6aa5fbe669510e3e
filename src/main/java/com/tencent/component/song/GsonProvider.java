/*
 * Hands every caller the one Gson instance created at class load.
 */
package com.tencent.component.song;

import com.google.gson.Gson;

public final class GsonProvider {
    private static final Gson gson = new Gson();

    public static final Gson getGson() {
        return gson;
    }
}
