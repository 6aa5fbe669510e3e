/*
 * Holds the four content identifiers of a statistics item and copies them into a report map under
 * keys from StatisticsKeys.
 */
package com.tencent.blackkey.backend.frameworks.statistics.content

data class BigId(
    val contentId: String?,
    val contentSubId: String?,
    val contentExactId: String?,
    val contentType: String?
) {
    /**
     * Every key is written even when its value is null, so a null replaces any earlier entry.
     */
    fun fillMap(map: MutableMap<String, String?>) {
        map[StatisticsKeys.INSTANCE.contentIdKey] = contentId
        map[StatisticsKeys.INSTANCE.contentSubIdKey] = contentSubId
        map[StatisticsKeys.INSTANCE.exactIdKey] = contentExactId
        map[StatisticsKeys.INSTANCE.contentTypeKey] = contentType
    }
}
