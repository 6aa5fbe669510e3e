/*
 * Parses a feedback JSON string into a level path, content, id and type, and matches keywords
 * against the content and level path.
 */
package com.tencent.blackkey.backend.frameworks.aisee

import com.tencent.blackkey.common.utils.JsonUtils
import org.json.JSONObject

class Feedback(json: String) {
    private val jsonKey = JSONObject(json)

    /**
     * These keys must come before the fields that read them, because properties initialize in
     * declaration order.
     */
    private val levelPathKey = "levelPath"
    private val imagesKey = "imgs"
    private val contentKey = "content"
    private val typeKey = "type"
    private val idKey = "id"

    /**
     * org.json getString throws for a missing key, so Feedback(json) fails unless levelPath, imgs,
     * content and type all exist.
     */
    private val levelPath: String? = jsonKey.getString(levelPathKey)

    init {
        // the cleaned image list is not kept
        jsonKey.getString(imagesKey).replace("\\\\".toRegex(), "")
    }

    private val content: String? = jsonKey.getString(contentKey)

    val feedbackId = JsonUtils.getString(jsonKey, idKey, "")

    val type = when (jsonKey.getString(typeKey)) {
        "1" -> FeedbackType.Advice
        "2" -> FeedbackType.Issue
        else -> FeedbackType.Unknown
    }

    fun matchesKeyword(keyword: String) =
        content?.contains(keyword) == true || levelPath?.contains(keyword) == true

    enum class FeedbackType {
        Unknown, Advice, Issue
    }
}
