package com.tencent.blackkey.backend.frameworks.search.adapter

/**
 * A list row that a search box can filter: its title and subtitle are what a query is matched
 * against (MatchableCellUtils); [subtitleRange] is the part of the subtitle to mark, empty for none.
 */
interface IMatchableCell {
    val title: CharSequence

    val subtitle: CharSequence

    val picture: String

    val subtitleRange: IntRange
}
