/*
 * Models one storage volume, filled either from a text dump of key=value pairs or from explicit
 * values. The text constructor passes the dump through removeSymbols, which turns bracket and
 * comma punctuation into spaces. parseText then splits the result on spaces and assigns each
 * recognised key by its prefix. Keys that are absent or fail to parse keep their defaults.
 * toString writes the same m-prefixed key names that parseText looks for.
 */
package com.tencent.blackkey.component.storage.system

class StorageVolume {
    var storageId: Int = 0
    var path: String? = null
    var descriptionId: Int = 0
    var isPrimary: Boolean = false
    var isRemovable: Boolean = false
    var isEmulated: Boolean = false

    var state: String? = null

    var mState: String? = null

    constructor(info: String) {
        parseText(info)
    }

    // Reads "key=value" tokens from the text form of a storage volume
    private fun parseText(info: String) {
        // Example: "[mPath=/sdcard, mPrimary=true]" becomes " mPath=/sdcard  mPrimary=true ",
        // which splits into empty tokens plus the two pairs; the empty tokens match no prefix and
        // are skipped.
        val result = removeSymbols(info)
        val infos = result.split(" ".toRegex()).dropLastWhile({ it.isEmpty() })
        for (i in infos) {
            if (i.startsWith("mStorageId")) {
                try {
                    // The value is everything after the first '='. With no '=', indexOf gives -1,
                    // so the whole token is kept, toInt throws and storageId stays 0.
                    this.storageId = i.substring(i.indexOf("=") + 1).trim { it <= ' ' }.toInt()
                } catch (e: NumberFormatException) {
                }

            } else if (i.startsWith("mPath")) {
                // With no '=' here, the whole token, key included, becomes the path.
                this.path = i.substring(i.indexOf("=") + 1).trim { it <= ' ' }
            } else if (i.startsWith("mDescriptionId")) {
                try {
                    this.descriptionId = i.substring(i.indexOf("=") + 1).trim { it <= ' ' }.toInt()
                } catch (e: Exception) {
                }

            } else if (i.startsWith("mPrimary")) {
                try {
                    // toBoolean never throws: any value other than a case-insensitive "true"
                    // yields false.
                    this.isPrimary = i.substring(i.indexOf("=") + 1).trim { it <= ' ' }.toBoolean()
                } catch (e: Exception) {
                }

            } else if (i.startsWith("mRemovable")) {
                try {
                    this.isRemovable = i.substring(i.indexOf("=") + 1).trim { it <= ' ' }.toBoolean()
                } catch (e: Exception) {
                }

            } else if (i.startsWith("mEmulated")) {
                try {
                    this.isEmulated = i.substring(i.indexOf("=") + 1).trim { it <= ' ' }.toBoolean()
                } catch (e: Exception) {
                }

            } else if (i.startsWith("mState")) {
                try {
                    this.mState = i.substring(i.indexOf("=") + 1).trim { it <= ' ' }
                } catch (e: Exception) {
                }

            }

        }
    }

    override fun toString(): String {
        return "StorageVolume [mStorageId=" + storageId + ", mPath=" + path + ", mDescriptionId=" + descriptionId + ", mPrimary=" + isPrimary + ", mRemovable=" + isRemovable + ", mEmulated=" + isEmulated + ", mState=" + mState + "]"
    }

    constructor(path: String, primary: Boolean, removable: Boolean, state: String) {
        this.path = path
        this.isPrimary = primary
        this.isRemovable = removable
        this.mState = state
    }

    /**
     * Only path, primary, removable and mState are copied; storageId, descriptionId and isEmulated
     * keep their defaults.
     */
    constructor(sv: StorageVolume) {
        this.path = sv.path
        this.isPrimary = sv.isPrimary
        this.isRemovable = sv.isRemovable
        this.mState = sv.mState
    }

    companion object {

        /**
         * Replaces the symbols [ , ] { } ( ) in a string with spaces.
         */
        fun removeSymbols(s: String): String {
            val cs = s.toCharArray()
            for (i in cs.indices) {
                if (cs[i] == '[' || cs[i] == ',' || cs[i] == ']' || cs[i] == '{' || cs[i] == '}' || cs[i] == '(' || cs[i] == ')') {
                    cs[i] = ' '
                }
            }
            return String(cs)
        }
    }
}
