/*
 * Hosts one web page inside a routed fragment and sets up the top bar around it. Settings come
 * from route arguments or, failing those, from underscore-prefixed query parameters of the page
 * URL, and the lazy fields below read them on first use. onCreateView inflates the binding,
 * registers a runtime scope, opens the page with a callback that switches between the web view and
 * an error view, and then applies the bar layout. applyBarStyles and applyActionButton can be
 * called again later; each resolves its settings and stores them in override fields, so any
 * argument left out on a later call keeps the last resolved value. onDestroy unregisters the scope
 * and destroys the web view.
 */
package com.tencent.blackkey.frontend.usecase.webview

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.tencent.blackkey.R
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.api.runtime.RuntimeScope
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager
import com.tencent.blackkey.backend.deeplink.BKSchemeUrl
import com.tencent.blackkey.backend.route.NativeFragment
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.databinding.ActivityWebviewBinding
import com.tencent.blackkey.event.host.TopBarActionHandler
import com.tencent.blackkey.event.host.WindowInsetsMonitor
import com.tencent.blackkey.migration.AsyncRunner

class WebViewFragment : NativeFragment() {

    // the page parameters are nested under a second "params" key of the route arguments
    private val params by lazy {
        (arguments?.getSerializable("params") as? Map<*, *>)?.get("params") as? Map<*, *>
    }
    /**
     * Empty when the route has no String "url" entry; this is the address the web view opens.
     */
    private val homePageUrl: String by lazy {
        params?.get("url") as? String ?: ""
    }
    private val homePageUri by lazy {
        // A parse failure falls back to Uri.EMPTY instead of throwing.
        kotlin.runCatching { Uri.parse(homePageUrl) }.getOrDefault(Uri.EMPTY)
    }

    /**
     * Each start parameter is null when its key is missing or holds another type, so an
     * "actionStyle" stored as a String gives null and the URL query value is used instead.
     */
    private val startParamAction1Style by lazy {
        params?.get("actionStyle") as? Int
    }
    private val startParamAction1Text by lazy {
        params?.get("actionText") as? String
    }
    private val startParamAction1Pic by lazy {
        params?.get("actionPic") as? String
    }
    private val startParamAction1Url by lazy {
        params?.get("actionUrl") as? String
    }

    /**
     * These flags are compared with 1 in applyBarStyles, so any other integer counts as off.
     */
    private val startParamHideHeader by lazy {
        params?.get("hidehd") as? Int
    }
    private val startParamAcrossBottom by lazy {
        params?.get("acrossBottom") as? Int
    }
    private val startParamHideBackButton by lazy {
        params?.get("hideBackButton") as? Int
    }
    private val startParamDarkTopButton by lazy {
        params?.get("darkTopButton") as? Int
    }
    private val startParamBackButtonStyle by lazy {
        params?.get("backButtonStyle") as? Int
    }

    // overrides
    private var actionStyleOverride: Int? = null
    /**
     * The overrides are null until their first resolution. After that they hold the resolved
     * value, which outranks the start parameters and the URL query on later calls.
     */
    private var actionPicOverride: String? = null
    private var actionTextOverride: String? = null
    private var actionUrlOverride: String? = null
    private var hideHeaderOverride: Boolean? = null
    private var acrossBottomOverride: Boolean? = null
    private var hideBackButtonOverride: Boolean? = null
    private var darkTopButtonOverride: Boolean? = null
    private var backButtonStyleOverride: Int? = null

    /**
     * Registered with RuntimeScopeManager in onCreateView and unregistered in onDestroy. Its id
     * goes with dispatched action URLs, and top bar events are sent through it.
     */
    private val runtimeScope by lazy { RuntimeScope.ofFragment(this) }

    private val callback by lazy {
        object : MOOWebView.WebViewCallback {
            override fun switchToError(errorUrl: String, code: Int, msg: String, isNetworkError: Boolean) {
                // Returns without effect once the view binding is gone.
                val binding = this@WebViewFragment.binding ?: return
                binding.protagonist.visibility = View.INVISIBLE
                binding.errorView.findViewById<TextView>(R.id.error_info)?.text =
                    "错误代码: $code ${if (msg.isNotEmpty()) " ($msg)" else ""}"
                if (isNetworkError) {
                    // The title text depends on whether ApnManager reports a usable network.
                    val errorTips = if (ApnManager.isNetworkAvailable()) "发生错误了，请点击屏幕重试" else "请检查网络连接，点击屏幕重试"
                    binding.errorView.findViewById<TextView>(R.id.error_title)?.text = errorTips
                    // Only network errors get a retry. A tap clears the history and reloads the
                    // failed URL, and the reload's onLoadStarted switches the views back.
                    binding.errorView.setOnClickListener {
                        binding.protagonist.clearHistory()
                        binding.protagonist.loadPage(errorUrl)
                    }
                } else {
                    binding.errorView.findViewById<TextView>(R.id.error_title)?.text = "发生错误了"
                    // Replaces any earlier retry listener with a no-op, so a tap on this error
                    // does nothing.
                    binding.errorView.setOnClickListener {}
                }
                binding.protagonist.clearHistory()
                binding.errorView.visibility = View.VISIBLE
            }

            override fun onLoadStarted() {
                // Reverses what switchToError did to visibility, so starting any load hides a
                // shown error.
                binding?.protagonist?.visibility = View.VISIBLE
                binding?.errorView?.visibility = View.GONE
            }

            override fun onPageLoaded(title: String) {
                binding?.apply {
                    AsyncRunner.runOnIo {
                        // Inside apply, this.title is the binding's title view and the bare title
                        // is the page title parameter.
                        this.title.text = title
                    }
                }
            }
        }
    }

    override val defaultValue: Int
        get() {
            val value = try {
                // A route Int wins over the query. For "_miniBarBottom=abc", toInt throws, the
                // catch yields null and super.defaultValue is returned.
                params?.get("miniBarBottom") as? Int ?: homePageUri.getQueryParameter("_miniBarBottom")?.toInt()
            } catch (e: Exception) {
                null
            }

            return value ?: super.defaultValue
        }

    private var binding: ActivityWebviewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ActivityWebviewBinding>(inflater, R.layout.activity_webview, container, false)
        binding?.setLifecycleOwner(this)
        this.binding = binding
        BaseContext.getInstance().loadManager(RuntimeScopeManager::class.java).register(runtimeScope)
        binding.protagonist.open(runtimeScope, homePageUrl, callback, "")
        // This must follow the assignment of this.binding, because applyLayoutConfig returns early
        // while binding is null.
        applyLayoutConfig()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreateView.
        BaseContext.getInstance().loadManager(RuntimeScopeManager::class.java).unregister(runtimeScope)
        binding?.apply {
            protagonist.destroy()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The web view receives the result after the fragment's own handling.
        binding?.protagonist?.onActivityResult(requestCode, resultCode, data)
    }

    override fun isRequired(): Boolean {
        // Gives the web view's goBack result, and false when there is no view.
        return binding?.protagonist?.goBack() ?: false
    }

    fun hideErrorView() {
        // Only clears the web view's history and leaves view visibility as it is.
        binding?.protagonist?.clearHistory()
    }

    fun getWebView(): MOOWebView? {
        return binding?.protagonist
    }

    fun notifyTitle(title: String) {
        // Goes through the callback so a title set from outside takes the same path as a loaded
        // page's title.
        callback.onPageLoaded(title)
    }

    /**
     * Sizes the top container to the bar dimension plus the status bar height and sends back taps
     * to the activity. It then passes its arguments on. backButtonStyle is not forwarded, so it
     * comes from the override, start parameter or query.
     */
    protected fun applyLayoutConfig(
        hideHeader: Boolean? = null,
        acrossBottom: Boolean? = null,
        actionStyle: Int? = null,
        actionPic: String? = null,
        actionText: String? = null,
        actionUrl: String? = null,
        hideBackButton: Boolean? = null,
        darkTopButton: Boolean? = null
    ) {
        val ctx = context ?: return
        val binding = this.binding ?: return
        val topBarHeight = ctx.resources.getDimensionPixelSize(R.dimen.top_bar_height) +
                WindowInsetsMonitor.statusBarHeight

        val layoutParams = binding.topContainer.layoutParams
        layoutParams.height = topBarHeight
        binding.topContainer.layoutParams = layoutParams
        binding.backButton.setOnClickListener { requireActivity().onBackPressed() }
        applyBarStyles(
            hideHeader = hideHeader,
            acrossBottom = acrossBottom,
            darkTopButton = darkTopButton,
            hideBackButton = hideBackButton
        )
        applyActionButton(actionStyle, actionPic, actionText, actionUrl)
    }

    fun applyBarStyles(
        hideHeader: Boolean? = null,
        acrossBottom: Boolean? = null,
        hideBackButton: Boolean? = null,
        darkTopButton: Boolean? = null,
        backButtonStyle: Int? = null
    ) {
        val ctx = context ?: return
        val binding = this.binding ?: return
        val topBarHeight = ctx.resources.getDimensionPixelSize(R.dimen.top_bar_height) +
                WindowInsetsMonitor.statusBarHeight
        val navigationBarHeight = WindowInsetsMonitor.navigationBarHeight
        // Each flag resolves in order: argument, override, start parameter, URL query. Here a
        // start value of 1 gives false and any other value gives true. With no start value,
        // "_hidehd=1" gives false and anything else gives true.
        val hideHeaderActual = hideHeader ?: hideHeaderOverride ?: if (startParamHideHeader == null) !(homePageUri.getQueryParameter("_hidehd") == "1") else (startParamHideHeader != 1)
        val acrossBottomActual = acrossBottom ?: acrossBottomOverride ?: if (startParamAcrossBottom == null) homePageUri.getQueryParameter("_acrossBottom") == "1" else (startParamAcrossBottom == 1)
        val hideBackButtonActual = hideBackButton ?: hideBackButtonOverride ?: if (startParamHideBackButton == null) homePageUri.getQueryParameter("_hideBackButton") == "1" else startParamHideBackButton == 1
        val darkTopButtonActual = darkTopButton ?: darkTopButtonOverride ?: if (startParamDarkTopButton == null) homePageUri.getQueryParameter("_darkTopButton") == "1" else startParamDarkTopButton == 1
        // A missing or non-numeric "_backButtonStyle" ends at 0, the arrow icon.
        val backButtonStyleActual = backButtonStyle ?: backButtonStyleOverride ?: startParamBackButtonStyle ?: (homePageUri.getQueryParameter("_backButtonStyle")?.toIntOrNull()) ?: 0
        // Storing the results makes them sticky, so a later call such as
        // applyBarStyles(darkTopButton = true) leaves the other flags unchanged.
        hideHeaderOverride = hideHeaderActual
        acrossBottomOverride = acrossBottomActual
        hideBackButtonOverride = hideBackButtonActual
        darkTopButtonOverride = darkTopButtonActual
        backButtonStyleOverride = backButtonStyleActual

        AsyncRunner.runOnIo {
            val layoutParams = binding.protagonist.layoutParams as? ViewGroup.MarginLayoutParams
            // When true, the web view's top margin equals the bar height so the page starts below
            // the bar, and tapping the bar scrolls to the top. When false, the page runs under the
            // bar and the bar stops taking clicks.
            if (hideHeaderActual) {
                layoutParams?.topMargin = topBarHeight
                binding.protagonist.layoutParams = layoutParams
                binding.topContainer.setOnClickListener { binding.protagonist.scrollToTop() }
            } else {
                layoutParams?.topMargin = 0
                binding.protagonist.layoutParams = layoutParams
                binding.topContainer.setOnClickListener(null)
                binding.topContainer.isClickable = false
            }
            // Without acrossBottom, the bottom margin keeps the page above the navigation bar.
            if (acrossBottomActual) {
                layoutParams?.bottomMargin = 0
            } else {
                layoutParams?.bottomMargin = navigationBarHeight
            }
            binding.protagonist.layoutParams = layoutParams

            if (darkTopButtonActual) {
                // Style 1 picks the close icon and any other style picks the arrow. The dark flag
                // picks the dark variant and the main_bg text color.
                binding.backButton.setImageResource(if (backButtonStyleActual == 1) R.drawable.ic_close_dark else R.drawable.ic_arrow_back_dark)
                binding.title.setTextColor(ctx.resources.getColor(R.color.main_bg))
                binding.action1Text.setTextColor(ctx.resources.getColor(R.color.main_bg))
            } else {
                binding.backButton.setImageResource(if (backButtonStyleActual == 1) R.drawable.ic_close else R.drawable.ic_arrow_back)
                binding.title.setTextColor(Color.WHITE)
                binding.action1Text.setTextColor(Color.WHITE)
            }
            // Passes no pic, so the stored actionPicOverride is redrawn in the new light or dark
            // variant.
            applyActionIcon(darkTopButton = darkTopButtonActual)
            binding.backButton.visibility = if (hideBackButtonActual) View.GONE else View.VISIBLE
        }
    }

    fun applyActionButton(actionStyle: Int? = null, actionPic: String? = null, actionText: String? = null, actionUrl: String? = null) {
        val ctx = context ?: return
        val binding = this.binding ?: return
        // Resolved like the bar flags. actionUrl, unlike the others, has no URL query fallback.
        val actionStyleActual = actionStyle ?: actionStyleOverride ?: startParamAction1Style ?: (homePageUri.getQueryParameter("_actionStyle")?.toIntOrNull()) ?: 0
        actionStyleOverride = actionStyleActual
        val actionPicActual = actionPic ?: actionPicOverride ?: startParamAction1Pic ?: homePageUri.getQueryParameter("_actionPic") ?: ""
        actionPicOverride = actionPicActual
        val actionTextActual = actionText ?: actionTextOverride ?: startParamAction1Text ?: homePageUri.getQueryParameter("_actionText") ?: ""
        actionTextOverride = actionTextActual
        val actionUrlActual = actionUrl ?: actionUrlOverride ?: startParamAction1Url ?: ""
        actionUrlOverride = actionUrlActual
        // A non-empty action URL is parsed and dispatched with the scope id. TopBarActionHandler
        // is notified on every click either way.
        val onActionClick: (View) -> Unit  = {
            if (actionUrlActual.isNotEmpty()) {
                BKSchemeUrl.parseString(actionUrlActual)?.dispatch(runtimeScope.id)
            }
            runtimeScope.sendEvent(TopBarActionHandler::class)
        }
        AsyncRunner.runOnIo {
            // Style 1 needs a pic and style 2 needs text. Anything else hides both controls: style
            // 1 with an empty pic shows no button, and so does style 3.
            if (actionStyleActual == 1 && actionPicActual.isNotEmpty()) {
                binding.action1Text.text = ""
                binding.action1Text.setOnClickListener {}
                binding.action1Text.visibility = View.GONE

                applyActionIcon(actionPicActual)
                binding.action1Image.setOnClickListener(onActionClick)
                binding.action1Image.visibility = View.VISIBLE
            } else if (actionStyleActual == 2 && actionTextActual.isNotEmpty()) {
                binding.action1Text.text = actionTextActual
                binding.action1Text.setOnClickListener(onActionClick)
                binding.action1Text.visibility = View.VISIBLE

                binding.action1Image.setImageDrawable(null)
                binding.action1Image.setOnClickListener{}
                binding.action1Image.visibility = View.GONE
            } else {
                binding.action1Text.text = ""
                binding.action1Text.setOnClickListener {}
                binding.action1Text.visibility = View.GONE

                binding.action1Image.setImageDrawable(null)
                binding.action1Image.setOnClickListener{}
                binding.action1Image.visibility = View.GONE
            }
        }
    }

    private fun applyActionIcon(actionPic: String? = null, darkTopButton: Boolean? = null) {
        val ctx = context ?: return
        val binding = this.binding ?: return
        // With no argument and no stored pic the value is empty, and the image is then left
        // untouched.
        val actionPicActual = actionPic ?: actionPicOverride ?: ""
        val darkTopButtonActual = darkTopButton ?: darkTopButtonOverride ?: false
        if (actionPicActual.isNotEmpty()) {
            // "SHARE" with the dark flag loads ic_share_dark. An unknown key or a failed lookup
            // sets a null drawable and clears the image.
            val drawable = actionIcons[actionPicActual]?.let { (normal, dark) ->
                kotlin.runCatching { ResourcesCompat.getDrawable(ctx.resources, if (darkTopButtonActual) dark else normal, null) }.getOrNull()
            }
            binding.action1Image.setImageDrawable(drawable)
        }
    }

    companion object {
        /**
         * Action pic names map to a pair of normal and dark drawables.
         */
        private val actionIcons = mapOf(
            "SHARE" to (R.drawable.ic_share to R.drawable.ic_share_dark)
        )
    }
}
