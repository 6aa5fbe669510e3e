/*
 * Backs a text input screen. On creation it sets commitText to the config's default text, or else
 * to the cached text for the config id, or else to empty. An observer on commitText, attached with
 * observeForever, saves every edit to the cache and works out the length tip. enter() detaches the
 * observer and copies the text into text. If the model is cleared without enter(), it detaches the
 * observer and sets text to null, so a null text marks an abandoned input.
 */
package com.tencent.blackkey.frontend.usecases.input.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.ui.UiActions
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.usecases.input.InputActivity

class InputViewModel(application: Application, val config: InputActivity.Config) : BkViewModel(application) {
    enum class InputState {
        Normal,
        Emoji,
    }

    var commited = false
    val ACTION_TEXT_MAP = hashMapOf(
        "done" to "提交",
        "send" to "发送",
        "search" to "搜索",
        "go" to "前往",
        "next" to "下一步"
    )
    val inputState = MutableLiveData<InputState>()

    val commitText = MutableLiveData<String>()
    private val action = MutableLiveData<String>()
    var id = ""
        private set
    val limitTip = MutableLiveData<String>()
    val showTips = MutableLiveData<Boolean>()

    val text = MutableLiveData<String>()

    // Caches the text per id and updates the length tip
    val textObserver = Observer<String> { xx ->
        if (id.isNotEmpty()) {
            UiActions.inputTextCache().put(id, xx ?: "")
        }
        // For example, with limit 100 and tipThreshold 10, a length of 95 leaves 5, so the tip is
        // 5; a length of 105 shows the excess of 5; a length of 100 leaves 0 and hides the tip.
        if ((config.limit - xx.length) > 0 && (config.limit - xx.length) <= config.tipThreshold && config.tipThreshold > 0) {
            limitTip.value = "" + (config.limit - xx.length)
            showTips.postValue(true)
        } else if (config.limit < xx.length) {
            limitTip.value = "超出${xx.length - config.limit}"
            showTips.postValue(true)
        } else {
            showTips.postValue(false)
        }
    }

    init {
        id = config.id
        val xx = when {
            config.defaultText.isNotEmpty() -> config.defaultText
            id.isNotEmpty() -> UiActions.inputTextCache()[id] ?: ""
            else -> ""
        }
        commitText.value = xx
        // observeForever is not tied to a lifecycle, so enter or onCleared must remove it.
        commitText.observeForever(textObserver)

        showTips.postValue(false)
    }

    fun setState(state: InputState) {
        this.inputState.postValue(state)
    }

    fun enter() {
        commited = true
        commitText.removeObserver(textObserver)
        text.value = commitText.value
    }

    override fun onCleared() {
        super.onCleared()
        abortIfNotCommitted()
    }

    private fun abortIfNotCommitted() {
        if (!commited) {
            commitText.removeObserver(textObserver)
            text.value = null
        }
    }
}
