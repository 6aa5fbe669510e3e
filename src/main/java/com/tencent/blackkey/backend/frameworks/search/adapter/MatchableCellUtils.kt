package com.tencent.blackkey.backend.frameworks.search.adapter

import com.tencent.blackkey.backend.frameworks.search.SearchQuery

/**
 * Matches list rows against what was typed into a search box.
 */
object MatchableCellUtils {
    /**
     * A blank query matches every row; otherwise the row matches when its title or subtitle holds
     * the trimmed query, ignoring case.
     */
    @JvmStatic
    fun matches(cell: IMatchableCell, query: SearchQuery): Boolean {
        val text = query.text.trim()
        return text.isEmpty()
                || cell.title.contains(text, ignoreCase = true)
                || cell.subtitle.contains(text, ignoreCase = true)
    }
}
