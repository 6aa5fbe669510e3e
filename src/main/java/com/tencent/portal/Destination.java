/*
 * Describes where a routed url leads: the parsed url, the launcher kind that opens it, the real
 * path that launcher uses, and the names of the rules to apply. The constructor is private, so
 * every instance comes from the Builder, which is filled by hand, by the generated mappings
 * through type and className, or from JSON holding url, launcher, realPath and an optional rules
 * array. build() first fills a missing launcher and realPath from type and className. It then
 * requires a launcher, and a url for every launcher except pageNotFound.
 */
package com.tencent.portal;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.portal.annotations.NotProguard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NotProguard
public final class Destination {

    private static final String PARAM_LAUNCHER = "launcher";
    private static final String PARAM_REAL_PATH = "realPath";
    private static final String PARAM_RULES = "rules";
    private static final String PARAM_URL = "url";

    @NonNull
    private final String launcher;

    @Nullable
    private final String realPath;
    @Nullable
    private final String[] rules;
    @NonNull
    private final PortalUrl url;

    private Destination(Destination.Builder builder) {
        this.url = builder.url;
        this.launcher = builder.launcher;
        this.realPath = builder.realPath;
        // rulesAsArray returns a fresh array, so rules added to the builder after build() do not
        // reach this destination.
        this.rules = builder.rulesAsArray();
    }

    public static Destination.Builder create() {
        return new Destination.Builder();
    }

    public static Destination.Builder builder() {
        return create();
    }

    /**
     * Used for unmatched urls; pageNotFound is the only launcher that build() accepts without a
     * url.
     */
    public static Destination create_404() {
        return create().launcher(Launcher.pageNotFound).build();
    }

    /**
     * Returns null for a null or empty string and for any failure while parsing or building, such
     * as malformed JSON, a missing key or an empty rule.
     */
    public static Destination from(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);
            return from(jsonObject);
        } catch (Exception e) {
            // ignore
            return null;
        }
    }

    @NonNull
    public String launcher() {
        return this.launcher;
    }

    @Nullable
    public String realPath() {
        return this.realPath;
    }

    @Nullable
    public String[] rules() {
        return this.rules;
    }

    @Override
    public String toString() {
        return "Destination{" + "url=" + this.url + ", rules=" + Arrays.toString(this.rules) + ", launcher='" + this.launcher + '\'' + ", realPath='" + this.realPath + '\'' + '}';
    }

    @NonNull
    public PortalUrl url() {
        return this.url;
    }

    public static class Builder {

        private String launcher;
        private String realPath;
        private PortalUrl url;
        private final List<String> rules = new ArrayList<>();
        // The generated mappings set these two fields: the launcher name and the page's class.
        public String type;
        public String className;

        public Destination build() {
            // Values set explicitly through launcher() and realPath() win, and type and className
            // only fill gaps; for example, type "activity" with no launcher set gives the launcher
            // "activity".
            if (this.launcher == null) {
                this.launcher = this.type;
            }
            if (this.realPath == null) {
                this.realPath = this.className;
            }
            // An empty string is rejected here as well as null.
            if (TextUtils.isEmpty(this.launcher)) {
                throw new IllegalArgumentException("launcher == null");
            }
            // For example, a launcher of "activity" with no url throws, while "pageNotFound" with
            // no url builds.
            if (!Launcher.pageNotFound.equals(launcher) && this.url == null) {
                throw new IllegalArgumentException("url == null");
            }
            return new Destination(this);
        }

        public Builder launcher(String launcher) {
            this.launcher = launcher;
            return this;
        }

        public Builder realPath(String realPath) {
            this.realPath = realPath;
            return this;
        }

        /**
         * Rules keep their insertion order and duplicates; a null or empty name throws.
         */
        public Builder rule(String rule) {
            if (TextUtils.isEmpty(rule)) {
                throw new IllegalArgumentException("rule == null");
            } else {
                this.rules.add(rule);
                return this;
            }
        }

        public Builder interceptor(String rule) {
            return rule(rule);
        }

        /**
         * Unlike rule(), this does not check the array's entries, so null elements go into the
         * list unchanged.
         */
        public Builder rules(String[] rulesArray) {
            if (rulesArray == null) {
                throw new IllegalArgumentException("rulesArray == null");
            } else {
                this.rules.addAll(Arrays.asList(rulesArray));
                return this;
            }
        }

        /**
         * An empty list gives a zero-length array, so rules() on a built destination never returns
         * null.
         */
        public String[] rulesAsArray() {
            String[] result = new String[this.rules.size()];
            int i = 0;
            for (String rule : this.rules) {
                result[i] = rule;
                i++;
            }
            return result;
        }

        public Builder url(String url) {
            this.url = PortalUrl.parse(url);
            return this;
        }

        private Builder() {
        }
    }

    /**
     * Creates a destination from a JsonObject holding "url", "launcher", "realPath"
     * and an optional "rules" array.
     *
     * @param jsonObject the json object
     * @return the destination, or null if jsonObject is null
     */
    public static Destination from(@NonNull JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Gson's get returns null for an absent key, so a missing url, launcher or realPath throws
        // here instead of returning null; from(String) turns that into null.
        String url = jsonObject.get(PARAM_URL).getAsString();
        String launcher = jsonObject.get(PARAM_LAUNCHER).getAsString();
        String realPath = jsonObject.get(PARAM_REAL_PATH).getAsString();
        Destination.Builder builder = create()
                .url(url)
                .launcher(launcher)
                .realPath(realPath);
        JsonArray rules = null;
        // The rules key is optional; when it is absent or its array is empty, the destination has
        // no rules.
        if (jsonObject.has(PARAM_RULES)) {
            rules = jsonObject.getAsJsonArray(PARAM_RULES);
        }
        if (rules != null && rules.size() > 0) {
            int size = rules.size();
            for (int i = 0; i < size; i++) {
                // Each element goes through rule(), so an empty string element makes the whole
                // parse throw.
                builder.rule(rules.get(i).getAsString());
            }
        }
        return builder.build();
    }

}
