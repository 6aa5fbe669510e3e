/*
 * Holds the key strings for content type and identifier fields.
 */
package com.tencent.blackkey.backend.frameworks.statistics.entity

object Fields {
    val contentType = "contenttype"
    val contentId = "contentid"
    val contentExactId = "content_exactid"
    val contentSubId = "contentsubid"
}
