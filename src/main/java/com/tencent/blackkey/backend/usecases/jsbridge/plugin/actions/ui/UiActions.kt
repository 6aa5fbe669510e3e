package com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.ui

/**
 * UI state kept for the pages' input actions: the text typed into an input screen, by the input's
 * id, so that reopening the same input shows the unsent text again. It lives as long as the process.
 */
object UiActions {
    private val inputTexts = HashMap<String, String>()

    fun inputTextCache(): MutableMap<String, String> = inputTexts
}
