package com.tencent.blackkey.frontend.utils

/**
 * A text with links in it: each [Link] covers [Link.start] until [Link.end] of [text] and names
 * the word it stands for (what a tap on it hands on).
 */
data class TextLinkInfo(val text: String, val links: List<Link>) {
    data class Link(val start: Int, val end: Int, val word: String)
}
