package com.tencent.blackkey.backend.frameworks.search;

/**
 * Constants that name where a search query comes from; only the default is defined.
 */
public interface SearchQuerySources {
    public static final String Default = "txt.android.default";
}
