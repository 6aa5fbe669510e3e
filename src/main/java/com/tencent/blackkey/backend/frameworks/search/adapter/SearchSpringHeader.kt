/*
 * Provides a pull-down search header for a SpringView list, and reports search events for the
 * current scene. Typed text passes through SearchTextWatcher, which debounces it by 200 ms into
 * searchCell.queryData; an observer on that LiveData updates the clear button, lastQuery and
 * searchId. getView must run before anything else touches binding, including the scroll listener,
 * onFinishAnim and onStop. As a lifecycle observer, the header clears the query and keyboard on
 * stop, and drops pending debounced text on destroy. setupView installs the header and maps list
 * operations to result-click reports.
 */
package com.tencent.blackkey.backend.frameworks.search.adapter

import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.liaoinstan.springview.container.BaseHeader
import com.liaoinstan.springview.widget.SpringView
import com.tencent.blackkey.backend.frameworks.search.SearchManager
import com.tencent.blackkey.backend.frameworks.statistics.ITracker
import com.tencent.blackkey.backend.frameworks.statistics.exposure.SceneExposureDurationTracker
import com.tencent.blackkey.backend.frameworks.statistics.report
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.databinding.CommonListSearchCellBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.ActivityStack
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseActivity
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.search.SearchCell

/**
 * The view argument is expected to be the SpringView's content child; the header hooks into it
 * only when it is a RecyclerView.
 */
class SearchSpringHeader(
    val springView : SpringView,
    private val lifecycleOwner: LifecycleOwner,
    private val searchCell: SearchCell,
    view : View?
) : BaseHeader(), LifecycleObserver {

    private lateinit var binding: CommonListSearchCellBinding

    /**
     * The setter acts only on a real change, so repeated focus events with the same value trigger
     * no animation. It touches binding, so it is only safe after getView.
     */
    private var cancelVisible=false
        set(value) {
            if (value != field) {
                field = value
                TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                if (field) {
                    binding.searchCancel.visibility=View.VISIBLE
                } else {
                    binding.searchCancel.visibility=View.GONE
                }
            }
        }

    private var searchId : String = ""
    /**
     * Whenever the previous query was empty, the next emitted query fetches a fresh searchId. For
     * example, "" followed by "a" starts a new id, while "a" followed by "ab" keeps the same one.
     */
    private var lastQuery : String= ""

    /**
     * Resolved once, from the fragment current when the header is built. If that fragment is not a
     * ITracker.Scene, this is null and no search events are reported.
     */
    private val sceneId : SceneExposureDurationTracker.ID? =
        (ActivityStack.currentActivity() as? BaseActivity)?.fragmentHolder?.currentFragment().let { it as? BaseFragment }?.let { it as? ITracker.Scene }?.let { SceneExposureDurationTracker.createSceneId(it) }

    private val textWatcher = SearchTextWatcher()

    init {
        if (view is RecyclerView) {
            view.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                // Remembers the previous state so that focus is cleared on each change into a
                // non-idle state, such as IDLE to DRAGGING or DRAGGING to SETTLING. A repeated
                // report of the same state does not clear it again.
                private var scrollState = RecyclerView.SCROLL_STATE_IDLE

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Drop focus and the keyboard once the list starts scrolling
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        if (scrollState != newState) {
                            clearSearchFocus()
                        }
                    }
                    scrollState = newState
                }
            })
        }
        // Registration lets the ON_STOP and ON_DESTROY handlers below run with the owner's
        // lifecycle.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onDropAnim(view: View?, dy: Int) {

    }

    override fun onLimitDes(view: View?, upORdown: Boolean) {

    }

    override fun onFinishAnim() {
        clearSearchFocus()
    }

    override fun onPreDrag(parentView: View?) {

    }

    override fun onStartAnim() {

    }

    override fun getView(inflater: LayoutInflater, viewGroup: ViewGroup): View {
        // Inflating with attachToRoot true adds the cell into viewGroup. The binding's root is
        // still returned below.
        binding = CommonListSearchCellBinding.inflate(inflater, viewGroup, true)
        binding.item=searchCell
        binding.lifecycleOwner = lifecycleOwner
        // The watcher is attached only while the field has focus. Text cleared while unfocused
        // therefore schedules no debounced update.
        binding.searchText.setOnFocusChangeListener { _, hasFocus ->
            cancelVisible = hasFocus
            if (hasFocus) {
                binding.searchText.addTextChangedListener(textWatcher)
            } else {
                binding.searchText.removeTextChangedListener(textWatcher)
            }
        }
        searchCell.queryData.observe(lifecycleOwner, Observer {
            if (lastQuery.isEmpty()) {
                searchId = BaseContext.instance().getManager(SearchManager::class.java).defaultSearchId()
            }
            lastQuery = it
            // Each emitted query shows the clear button when it is non-empty and hides it when it
            // is null or empty.
            binding.clearButton.visibility=if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
           sceneId?.let {
               // Event type 3: query input
               EventId.SearchEvent(searchId, 3, lastQuery, it, 0L).report()
           }
        })

        binding.clearButton.setOnClickListener {
            // Drops any pending debounced text. Without this, a delayed message could write the
            // old text back after the query is set to "".
            textWatcher.handler.removeCallbacksAndMessages(null)
            binding.searchText.text.clear()
            searchCell.queryData.postValue("")
        }

        binding.searchCancel.setOnClickListener {
            // Collapses the header before the text and query are reset.
            springView.onFinishFreshAndLoad()
            binding.searchText.text.clear()
            searchCell.queryData.postValue("")
        }

        // Hides the clear button up front when the cell starts with no query, since the observer
        // may not have emitted yet.
        if (searchCell.queryData.value.isNullOrEmpty()) {
            binding.clearButton.visibility = View.GONE
        }

        sceneId?.let {
            // Event type 1: search entered
            EventId.SearchEvent(searchId, 1, lastQuery, it, 0L).report()
        }

        return binding.root
    }

    fun onResultClick(id : Long) {
        sceneId?.let {
            // Event type 2: result clicked
            EventId.SearchEvent(searchId, 2, lastQuery, it, id).report()
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Resetting to "" also makes lastQuery empty, so the next search gets a new searchId.
        searchCell.queryData.postValue("")
        KeyboardUtil.hideKeyboard(binding.searchText)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        textWatcher.handler.removeCallbacksAndMessages(null)
    }

    private fun clearSearchFocus() {
        KeyboardUtil.hideKeyboard(binding.searchText)
        binding.searchText.clearFocus()
    }

    private inner class SearchTextWatcher : TextWatcher {
        /**
         * Holds the latest text from onTextChanged; the handler reads it only when the delay
         * expires.
         */
        var text: CharSequence = ""

        // Pushes the latest text to the query once typing pauses
        val handler = Handler(Handler.Callback {
            // The Handler is bound to the Looper of the thread that builds the header. The
            // callback assigns value directly rather than posting it.
            searchCell.queryData.value = text.toString()
            true
        })

        override fun afterTextChanged(editable: Editable?) {}

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            text = charSequence
            if (TextUtils.isEmpty(charSequence)) {
                binding.clearButton.visibility = View.GONE
            } else {
                binding.clearButton.visibility = View.VISIBLE
            }
            // Each keystroke cancels the pending message and restarts the 200 ms wait. Typing "a",
            // "b", "c" within that window yields a single query "abc".
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, 200)
        }
    }

    companion object {
        fun setupView(wrapper: SpringView, lifecycleOwner: LifecycleOwner, searchCell: SearchCell, rootCell : IListViewModel) {
            // The SpringView's first child is passed as the list whose scrolling clears focus.
            val header = SearchSpringHeader(wrapper, lifecycleOwner,searchCell,wrapper.getChildAt(0))
            wrapper.setHeader(header)
            wrapper.setListener(object : SpringView.OnFreshListener {
                override fun onRefresh() {

                }

                override fun onLoadmore() {
                }
            })
            // Operation 99 on a PlayableAudioCell reports a click with that cell's id. The lambda
            // returns true only for operation 98.
            rootCell.rootOperationDelegation = setOperationListener@{ _, _, operation, item ->
                // Operation 99 on an audio cell counts as a result click; 98 is reported as handled
                if (operation == 99) {
                    (item as? PlayableAudioCell)?.apply {
                        header.onResultClick(id)
                    }
                }
                return@setOperationListener operation == 98
            }
        }
    }
}
