package com.tencent.blackkey.backend.frameworks.search

import java.io.Serializable

/**
 * One search as the statistics see it: its search id, the sub id of the result page and the query,
 * handed to the result pages in their arguments.
 */
data class SearchSession(val id: String, val subid: Int, val query: String) : Serializable
