package com.tencent.blackkey.component.storage

/**
 * Where a [Storage] directory lives: app files dir, app external files dir, the shared sdcard, or
 * external with the files dir as fallback.
 */
enum class StoreMode {
    INNER,
    EXTERNAL,
    SDCARD,
    EXTERNAL_OR_INNER
}
