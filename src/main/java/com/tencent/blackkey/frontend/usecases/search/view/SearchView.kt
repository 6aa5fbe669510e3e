/*
 * Connects the search screen's views to an ISearchViewModel and to the host fragment's lifecycle.
 * Typed text is debounced by SearchTextWatcher's Handler and then written to vm.displayQuery. The
 * displayQuery observer writes values back into the field only when they differ. The IME search
 * action calls vm.search. A finalQuery change cancels any pending debounce and hides the keyboard.
 * The view registers itself as a lifecycle observer at the end of init, so onStart and onStop run
 * with the host.
 */
package com.tencent.blackkey.frontend.usecases.search.view

import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

import cn.dreamtobe.kpswitch.util.KeyboardUtil

import com.tencent.blackkey.databinding.SearchActivityBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.search.viewmodel.ISearchViewModel
import com.tencent.blackkey.frontend.utils.HideKeyboardOnScroll
import com.tencent.blackkey.frontend.utils.Immersive
import com.tencent.blackkey.frontend.utils.SoftKeyBoardListener

@Suppress("MemberVisibilityCanBePrivate")
open class SearchView(
        private val vm: ISearchViewModel,
        private val binding: SearchActivityBinding,
        protected val host: BaseFragment) : LifecycleObserver {

    /**
     * A new keyboard listener is added on each ON_START, and this object is detached on ON_STOP.
     */
    private val keyboardListener = SoftKeyBoardListener(binding.root)
    private val textWatcher = SearchTextWatcher()
    /**
     * The same object's hideKeyboard is also used by the search button and by the finalQuery
     * observer.
     */
    private val hideKeyboardOnScroll = HideKeyboardOnScroll(binding.recyclerView).apply {
        // Hide the keyboard once the result list is scrolled
        attach()
    }

    fun showKeyboard() = KeyboardUtil.showKeyboard(binding.searchText)

    fun hideKeyboard() = KeyboardUtil.hideKeyboard(binding.root)

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        keyboardListener.addListener(object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
            }

            override fun keyBoardHide(height: Int) {
                // activity is null when the fragment is not attached, and then immersive mode is
                // not restored.
                host.activity?.also {
                    Immersive.immersiveExceptStatusBar(it)
                }
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        keyboardListener.detach()
    }

    open fun detach() {
    }

    init {
        vm.displayQuery.observe(host, object : Observer<String> {
            override fun onChanged(value: String?) {
                setSearchText(value)
            }

            private fun setSearchText(text: String?) {
                // Writing only on difference keeps the field and caret untouched when the value
                // came from typing. Otherwise setText would fire the focused field's watcher and
                // queue another debounce.
                if (binding.searchText.text.toString() != text) {
                    binding.searchText.setText(text)
                }
            }
        })
        vm.finalQuery.observe(host, object : Observer<String> {
            override fun onChanged(value: String?) {
                clearAndHideKeyboard()
            }

            private fun clearAndHideKeyboard() {
                // Dropping the queued message stops text typed before the search from overwriting
                // displayQuery afterwards.
                textWatcher.handler.removeMessages(0)
                hideKeyboardOnScroll.hideKeyboard()
            }
        })

        binding.searchButton.setOnClickListener {
            hideKeyboardOnScroll.hideKeyboard()
            host.finish()
        }

        binding.recyclerView.itemAnimator = null

        // The watcher is attached only while the field has focus, so programmatic setText while
        // unfocused schedules no debounce and leaves the clear button alone.
        binding.searchText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.searchText.addTextChangedListener(textWatcher)
            } else {
                binding.searchText.removeTextChangedListener(textWatcher)
            }
        }

        binding.searchText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty input consumes the search action without searching. Any other action
                    // returns false, so the editor's default handling runs.
                    if (!TextUtils.isEmpty(v.text)) {
                        vm.search(v.text.toString())
                    }
                    return true
                }
                return false
            }
        })

        binding.searchText.setOnClickListener { showKeyboard() }

        binding.clearButton.setOnClickListener {
            // A pending publish is cancelled first. If the field is focused, clearing then fires
            // onTextChanged, which hides the clear button and publishes an empty displayQuery 500
            // ms later.
            textWatcher.handler.removeMessages(0)
            binding.searchText.text.clear()
        }

        // The clear button starts hidden, and from then on onTextChanged toggles it.
        binding.clearButton.visibility = View.GONE

        host.lifecycle.addObserver(this)
    }

    inner class SearchTextWatcher : TextWatcher {
        /**
         * Holds the latest text seen by onTextChanged, which is read when the delayed message is
         * handled.
         */
        var text: CharSequence = ""
        // Publishes the typed text as display query once typing pauses
        val handler = Handler(Handler.Callback {
            vm.displayQuery.value = text.toString()
            true
        })

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            this.text = s
            if (TextUtils.isEmpty(s)) {
                binding.clearButton.visibility = View.GONE
            } else {
                binding.clearButton.visibility = View.VISIBLE
            }
            // Each change replaces the queued message. For example, if "a" and then "b" are typed
            // 200 ms apart, only "ab" is published, 500 ms after the "b".
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, 500)
        }

        override fun afterTextChanged(s: Editable?) = Unit

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    }
}
