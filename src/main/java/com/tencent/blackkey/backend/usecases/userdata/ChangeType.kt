package com.tencent.blackkey.backend.usecases.userdata

/**
 * How the songs of a folder changed: some were added, some removed, or the whole list was set anew.
 */
enum class ChangeType {
    Add,
    Remove,
    Reset
}
