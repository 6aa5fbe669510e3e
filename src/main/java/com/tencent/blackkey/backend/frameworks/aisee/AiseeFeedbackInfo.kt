/*
 * Parses a feedback JSON string into typed fields, and construction throws JSONException if
 * levelPath, imgs, content or type is missing. hasKeyWord then searches the parsed content and
 * level path.
 */
package com.tencent.blackkey.backend.frameworks.aisee

import org.json.JSONException
import org.json.JSONObject

class AiseeFeedbackInfo @Throws(JSONException::class)
constructor(json: String) {
    enum class FeedbackType {
        Unknown, Advice, Issue
    }

    private val LEVEL_PATH = "levelPath"

    private val IMAGES = "imgs"

    private val CONTENT = "content"

    private val TYPE = "type"

    private val FEEDBACK_ID = "id"

    val levelPath: String?
    val images: String
    val content: String?
    val type: FeedbackType
    val fid: String

    init {
        val obj = JSONObject(json)
        levelPath = obj.getString(LEVEL_PATH)
        val imgs = obj.getString(IMAGES)
        // The Kotlin literal is a regex that matches one backslash, so every backslash is removed
        // from the images string.
        images = imgs.replace("\\\\".toRegex(), "")
        content = obj.getString(CONTENT)
        fid = obj.optString(FEEDBACK_ID, "")

        // Type is read as a string, so "1" maps to Advice, "2" maps to Issue, and anything else,
        // such as 1 or "3", maps to Unknown.
        type = when (obj.getString(TYPE)) {
            "1" -> FeedbackType.Advice
            "2" -> FeedbackType.Issue
            else -> FeedbackType.Unknown
        }
    }

    fun hasKeyWord(keyWord: String) = content?.contains(keyWord) == true || levelPath?.contains(keyWord) == true
}
