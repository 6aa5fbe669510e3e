package com.tencent.blackkey.frontend.frameworks.baseactivity

import android.app.Application
import android.os.Bundle
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.tencent.blackkey.backend.frameworks.statistics.path.MediaPathNode
import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.frontend.frameworks.viewmodel.FunctionImpler
import com.tencent.blackkey.frontend.frameworks.viewmodel.IFunc
import com.tencent.portal.annotations.Destination
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Base of the pages that run as fragments. A page builds its view in doOnCreateView and sets it
 * up in doOnViewCreated; the host asks it for back presses, its scrolling view and whether the
 * vinyl (the floating player) shows over it. The action bar, title and fragment manager calls reach
 * the host activity. What its view models ask of the page (a loading dialog, to close) comes in
 * through [onInvoke].
 */
abstract class BaseFragment : Fragment(), FunctionImpler {

    /** Whether the floating player shows over this page. */
    open val showVinyl: Boolean = true

    /** Whether this page keeps the status bar shown. */
    open val showStatusBar: Boolean = false

    /** Set when the page hands the user on to another page (a splash's tap on its jump link). */
    var isJumping: Boolean = false

    /** The view that scrolls back to the top when the page's tab is tapped again. */
    open val scrollingView: View?
        get() = null

    abstract fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    abstract fun doOnViewCreated(view: View, savedInstanceState: Bundle?)

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        doOnCreateView(inflater, container, savedInstanceState)

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doOnViewCreated(view, savedInstanceState)
        watchEnterTransition(view)
    }

    /** True when the page handled the back press itself. */
    open fun onBackPressed(): Boolean = false

    open fun hasVisibleChildFragment(): Boolean = childFragmentManager.fragments.any { it.isVisible }

    val supportFragmentManager: FragmentManager
        get() = requireActivity().supportFragmentManager

    val supportActionBar: ActionBar?
        get() = (activity as? AppCompatActivity)?.supportActionBar

    /** The action bar once setToolbar (or setSupportActionBar) has set one. */
    val actionBar: ActionBar
        get() = supportActionBar!!

    fun setSupportActionBar(toolbar: Toolbar?) {
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
    }

    fun setToolbar(toolbar: Toolbar?) = setSupportActionBar(toolbar)

    fun setTitle(title: CharSequence?) {
        activity?.title = title
    }

    /** The page's title: its activity's. */
    var title: CharSequence?
        get() = activity?.title
        @JvmName("setPageTitle")
        set(value) = setTitle(value)

    /**
     * Leaves the page: pops it when it is on a back stack, else leaves the page that holds it (a
     * part of a page), else closes its activity.
     */
    fun finish() {
        val manager = parentFragmentManager
        val holder = parentFragment as? BaseFragment
        when {
            manager.backStackEntryCount > 0 -> manager.popBackStack()
            holder != null -> holder.finish()
            else -> activity?.finish()
        }
    }

    /** Shows or hides the host's loading dialog, or leaves the page, as [func] asks. */
    override fun onInvoke(func: IFunc): Boolean {
        val host = activity as? BaseActivity
        when (func) {
            is IFunc.Loading -> host?.showLoading(func.wording)
            IFunc.HideLoading, IFunc.CancalLoading -> host?.hideLoading()
            IFunc.Finish -> finish()
        }
        return true
    }

    private val disposables = CompositeDisposable()

    /** Keeps [disposable] until the page is destroyed, then disposes it. */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    val application: Application
        get() = requireActivity().application

    /** Whether this page lets audio play while it shows. */
    open val canPlayAudio: Boolean = true

    /** The page's node in the media path statistics, by its @PathNodeProvider id (0 without one). */
    val mediaPathNode: MediaPathNode by lazy {
        MediaPathNode(mutableListOf(), javaClass.getAnnotation(PathNodeProvider::class.java)?.id ?: 0)
    }

    private val resumeSubject = BehaviorSubject.createDefault(false)

    /**
     * True while the page shows: it is resumed and, for a page of a pager ([setupPager]), its
     * pager is on it; false otherwise.
     */
    val resumeEvent: Observable<Boolean> get() = resumeSubject.distinctUntilChanged()

    private var resumed = false
    private var pager: ViewPager? = null
    private var pagerPosition = -1

    private fun updateShowing() {
        val pager = pager
        resumeSubject.onNext(resumed && (pager == null || pagerPosition < 0 || pager.currentItem == pagerPosition))
    }

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            updateShowing()
            if (isAdded) childFragmentManager.fragments.forEach { (it as? BaseFragment)?.updateShowing() }
        }
    }

    /** This page hosts [viewPager]: its pages hear when the pager moves. */
    fun setupPager(viewPager: ViewPager) {
        viewPager.removeOnPageChangeListener(pageListener)
        viewPager.addOnPageChangeListener(pageListener)
    }

    /** This page is page [position] of [viewPager]: it shows only while the pager is on it. */
    fun setupPager(position: Int, viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(pageListener)
        pager = viewPager
        pagerPosition = position
        viewPager.addOnPageChangeListener(pageListener)
        updateShowing()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        updateShowing()
    }

    override fun onPause() {
        resumed = false
        updateShowing()
        super.onPause()
    }

    private val viewCache = HashMap<Int, View>()

    /** The view of this page with [viewId], looked up once per view. */
    open fun findCachedView(viewId: Int): View? =
        viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also { viewCache[viewId] = it }

    open fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        clearViewCache()
        super.onDestroyView()
    }

    override fun onDestroy() {
        pager?.removeOnPageChangeListener(pageListener)
        disposables.dispose()
        super.onDestroy()
    }

    private val afterTransitionSubject = BehaviorSubject.create<Boolean>()

    /** Emits true once the page's enter transition has ended (at once after the view is made, without one). */
    val afterTransition: Observable<Boolean> get() = afterTransitionSubject

    /** Moves the shared elements into place when the page enters and back when it leaves. */
    fun enableSharedElementTransition() {
        val move = TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        sharedElementEnterTransition = move
        sharedElementReturnTransition = move
    }

    private fun watchEnterTransition(view: View) {
        val transition = (sharedElementEnterTransition ?: enterTransition) as? Transition
        if (transition == null) {
            view.post { afterTransitionSubject.onNext(true) }
            return
        }
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                transition.removeListener(this)
                afterTransitionSubject.onNext(true)
            }

            override fun onTransitionCancel(transition: Transition) = onTransitionEnd(transition)
            override fun onTransitionStart(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
        })
    }

    /** How a play started from this page describes where it came from; null for pages that do not say. */
    open val playExtraInfoParser: ((PortalSource) -> PlayExtraInfo)? = null

    /** The argument keys that name what this page shows (kept in its [PortalSource]). */
    open val portalIdKeys: Array<String>? = null

    /** The arguments a replay of this page needs: by default those of [portalIdKeys]. */
    open fun createPortalSourceBundle(): Bundle? {
        val args = arguments ?: return null
        return Bundle(args).apply { keySet().retainAll(portalIdKeys.orEmpty().toSet()) }
    }

    private var source: PortalSource? = null

    /**
     * Where songs played from this page come from: the page's portal url with the arguments of
     * [createPortalSourceBundle]; null for a page with no url or no arguments.
     */
    fun getSource(): PortalSource? {
        source?.let { return it }
        val url = javaClass.getAnnotation(Destination::class.java)?.url ?: return null
        val bundle = createPortalSourceBundle() ?: return null
        playExtraInfoParser?.let { PortalSource.registerParser(url, it) }
        return PortalSource.from(url, bundle).also { source = it }
    }
}
