package com.tencent.blackkey.backend.frameworks.search

/**
 * What the user typed into a search box ([text]); [source] says where the query came from
 * (SearchQuerySources).
 */
data class SearchQuery(val text: String, val source: String = SearchQuerySources.Default)
