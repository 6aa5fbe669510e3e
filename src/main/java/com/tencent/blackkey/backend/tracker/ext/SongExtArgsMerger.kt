/*
 * Merges a song's ext info into a business ext-args JSON string whose keys map to arrays of
 * strings. The song ext is parsed into a flat key/value map, and the business string is then
 * edited as plain text rather than re-serialized. A key the business string lacks is prepended as
 * a one-element array, and a key it has gets the song value appended to its array.
 */
package com.tencent.blackkey.backend.tracker.ext

import org.json.JSONObject

/**
* 合并业务extArgs与歌曲extInfo
*/
object SongExtArgsMerger {
    private const val KEY_END = "\":[\""
    private const val VALUE_END = "\"]"
    private const val ILLEGAL_VALUE_END = "\\\"]" // valueEnd的非法形式


    @JvmStatic
    fun mergeExtArgs(businessExt: String?, songExt: String?): String? {
        if (businessExt.isNullOrEmpty() && songExt.isNullOrEmpty()) {
            return null
        }
        var valueString = if (businessExt.isNullOrEmpty()) "{}" else businessExt
        splitSongExt(songExt)?.takeIf {
            it.isNotEmpty()
        }?.also { songExtArgs ->
            for (key in songExtArgs.keys) {
                // Matching needs the literal "key":[" pattern. For example, key a with value 1 and
                // business {"b":["x"]} gives {"a":["1"],"b":["x"]}, with no comma when the
                // business string is just {}.
                var keyEndIndex = valueString.indexOf("\"$key$KEY_END", 0)
                if (keyEndIndex < 0) { // 在没有key在业务extArgs中
                    // 直接在开头补上去
                    valueString = "{\"$key$KEY_END" + songExtArgs[key] + VALUE_END + (if (valueString.length > 2) "," else "") + valueString.substring(1)
                } else { // key在业务extArgs中
                    // This moves past the quote, the key and the ":[" marker to the first
                    // character inside the first array element.
                    keyEndIndex += 1 + KEY_END.length + key.length
                    var valueEndIndex = -1
                    // The loop finds the first "] not preceded by a backslash, and valueEndIndex
                    // lands on the ]. For example, {"a":["x"]} plus a=1 becomes {"a":["x","1"]}.
                    // If no match is found, the key is skipped.
                    for (index in keyEndIndex until valueString.length) {
                        if (index + 2 <= valueString.length && index - 1 + 3 <= valueString.length &&
                                valueString.substring(index, index + 2) == VALUE_END &&
                                valueString.substring(index - 1, index - 1 + 3) != ILLEGAL_VALUE_END) {
                            valueEndIndex = index + 1
                            break
                        }
                    }
                    if (valueEndIndex >= 0) { // 在定位到data，判断提供的字段值是否合法
                        valueString = valueString.substring(0, valueEndIndex) +
                                ",\"" + songExtArgs[key] + "\"" + valueString.substring(valueEndIndex)
                    }
                }
            }
        }
        // Both inputs empty, or a result still equal to {}, gives null.
        return if (valueString.length > 2) valueString else null
    }


    private fun splitSongExt(songExt: String?): HashMap<String, String>? {
        val oriSongExt = songExt ?: return null
        if (oriSongExt.isEmpty()) {
            return null
        }
        // Escaped quotes are unescaped before parsing. Any parse failure, including an object with
        // no keys, makes the method return null, and optString turns non-string values into text.
        val newOriSongExt = oriSongExt.replace("\\\"", "\"")
        return HashMap<String, String>().also {
            try {
                val obj = JSONObject(newOriSongExt)
                val songNames = obj.names()
                val songNamesLength = songNames.length()
                if (songNamesLength > 0) {
                    for (i in 0 until songNamesLength) {
                        val songKey = songNames.get(i) as String
                        obj.optString(songKey)?.also { songValue ->
                            it[songKey] = songValue
                        }
                    }
                }
            } catch (e: Exception) {
                return null
            }
        }.takeIf {
            it.isNotEmpty()
        }
    }

}
