package com.tencent.blackkey.backend.frameworks.streaming.audio.statistics

abstract class StatConstants {
    /**
     * Subclass properties call register as they initialize, so the set is complete once the object
     * is built.
     */
    protected val uploadKeys = HashSet<String>()

    /**
     * @return true if [key] is a registered upload key
     */
    operator fun contains(key: String): Boolean {
        return key in uploadKeys
    }

    /**
     * The string returned is just [key] and it is added to [uploadKeys]
     */
    protected fun register(key: String): String {
        uploadKeys.add(key)
        return key
    }
}
