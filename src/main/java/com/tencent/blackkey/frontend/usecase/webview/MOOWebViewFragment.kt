/*
 * Hosts a MOOWebView page inside a native fragment, with a top bar whose optional action button
 * and layout are set from startup arguments and the home page URL's query. onCreateView inflates
 * the binding, registers a RuntimeScope and opens the home URL with a callback that swaps between
 * the page and an error view. It then calls initHeader, which sizes the bar and calls
 * initActionButton. Both settle each setting in order: explicit arguments, then startup params,
 * then URL query, then a default. onDestroy unregisters the same scope and destroys the web view.
 */
package com.tencent.blackkey.frontend.usecase.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.tencent.blackkey.R
import com.tencent.blackkey.event.host.TopBarActionHandler
import com.tencent.blackkey.backend.api.events.WindowInfoEventHost
import com.tencent.blackkey.backend.api.runtime.RuntimeScope
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager
import com.tencent.blackkey.backend.deeplink.BKSchemeUrl
import com.tencent.blackkey.backend.route.NativeFragment
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.databinding.ActivityWebviewBinding
import com.tencent.blackkey.utils.ui

class MOOWebViewFragment : NativeFragment() {
    companion object {
        const val STARTUP_PARAMS_ACTION_1_STYLE = "actionStyle"
        const val STARTUP_PARAMS_ACTION_1_TEXT = "actionText"
        const val STARTUP_PARAMS_ACTION_1_PIC = "actionPic"
        const val STARTUP_PARAMS_ACTION_1_URL = "actionUrl"
        const val STARTUP_PARAMS_HOMEPAGE_URL = "url"
        const val STARTUP_QUERY_MINI_BAR_BOTTOM = "miniBarBottom"

        const val URL_QUERY_ACTION_1_STYLE = "_actionStyle"
        const val URL_QUERY_ACTION_1_TEXT = "_actionText"
        const val URL_QUERY_ACTION_1_PIC = "_actionPic"
        const val URL_QUERY_MINI_BAR_BOTTOM = "_miniBarBottom"
        const val URL_QUERY_HIDE_HEADER = "_hidehd"

        const val ACTION_STYLE_NONE = 0
        const val ACTION_STYLE_PIC = 1
        const val ACTION_STYLE_TEXT = 2

        /**
         * Maps the symbolic picture name from params or the URL query to a drawable; any name not
         * listed here gives no picture, so a picture-style button is then hidden.
         */
        val actionPicMap = mapOf(
                "SHARE" to R.drawable.ic_share
        )

        private const val TAG = "WebView#Fragment"
    }

    /**
     * Null until onCreateView inflates it; every method that touches views checks it first and
     * does nothing without it.
     */
    private var binding: ActivityWebviewBinding? = null

    /**
     * The arguments hold a serializable map under "params" whose own "params" entry is the real
     * map; any other shape gives null, so every startup setting below falls back. Being lazy, it
     * is read once and later argument changes are not seen.
     */
    private val params: Map<*, *>? by lazy {
        (arguments?.getSerializable("params") as? Map<*, *>)?.get("params") as? Map<*, *>
    }

    /**
     * A missing or non-String url becomes an empty string rather than null, so the web view and
     * Uri parsing always get a value.
     */
    private val homePageUrl: String by lazy {
        val target = params?.get(STARTUP_PARAMS_HOMEPAGE_URL) as? String
        target ?: ""
    }

    /**
     * Any parse failure becomes Uri.EMPTY, so the query lookups below find nothing and fall back
     * to their defaults.
     */
    private val homePageUri: Uri by lazy {
        try {
            Uri.parse(homePageUrl)
        } catch (t: Throwable) {
            Uri.EMPTY
        }
    }

    /**
     * The cast only accepts an Int; a style stored as another number type is treated as absent.
     */
    private val startParamAction1Style: Int? by lazy {
        params?.get(STARTUP_PARAMS_ACTION_1_STYLE) as? Int
    }

    private val startParamAction1Text: String? by lazy {
        params?.get(STARTUP_PARAMS_ACTION_1_TEXT) as? String
    }

    private val startParamAction1Pic: String? by lazy {
        params?.get(STARTUP_PARAMS_ACTION_1_PIC) as? String
    }

    private val startParamAction1Url: String? by lazy {
        params?.get(STARTUP_PARAMS_ACTION_1_URL) as? String
    }

    /**
     * A startup Int wins over the URL query. For example, with no startup value and
     * "?_miniBarBottom=12" the result is 12. A non-numeric query value makes parseInt throw, and
     * that is caught, so the parent default is used.
     */
    override val defaultValue: Int get() {
        return try {
            (params?.get(STARTUP_QUERY_MINI_BAR_BOTTOM) as? Int)
                ?: homePageUri.getQueryParameter(URL_QUERY_MINI_BAR_BOTTOM)?.let {
                    Integer.parseInt(it)
                } ?: super.defaultValue
        } catch (ignore: Exception) {
            super.defaultValue
        }
    }

    /**
     * Returns what goBack() on the web view reports, or false when no view is bound.
     */
    override fun isRequired(): Boolean {
        return binding?.protagonist?.goBack() ?: false
    }

    /**
     * Created on first use, which happens in onCreateView; the same instance is registered there
     * and unregistered in onDestroy.
     */
    private val runtimeScope: RuntimeScope by lazy {
        RuntimeScope.ofFragment(this)
    }

    private val callback: MOOWebView.WebViewCallback by lazy {
        object : MOOWebView.WebViewCallback {
            override fun switchToError(url: String, code: Int, message: String, canRecover: Boolean) {
                // The web view is hidden, not removed, so onLoadStarted can show it again after a
                // retry.
                binding?.apply {
                    protagonist.visibility = View.INVISIBLE
                    errorView.findViewById<TextView>(R.id.error_info)?.let {
                        it.text = "错误代码: $code ${if (message.isNotEmpty()) " ($message)" else ""}"
                    }

                    // Only a recoverable error gets a retry tap, which reloads the failed url.
                    // Otherwise the listener is replaced with an empty one, so a retry listener
                    // left over from an earlier error cannot fire.
                    if (canRecover) {
                        errorView.findViewById<TextView>(R.id.error_title)?.let {
                            it.text = "发生错误了，请点击屏幕重试"
                        }
                        errorView.setOnClickListener {
                            protagonist.clearHistory()
                            protagonist.loadPage(url)
                        }
                    } else {
                        errorView.findViewById<TextView>(R.id.error_title)?.let {
                            it.text = "发生错误了"
                        }
                        errorView.setOnClickListener { }
                    }

                    // History is cleared in both cases, so going back cannot return to the failed
                    // page.
                    protagonist.clearHistory()

                    errorView.visibility = View.VISIBLE
                }
            }

            override fun onLoadStarted() {
                binding?.apply {
                    protagonist.visibility = View.VISIBLE
                    errorView.visibility = View.GONE
                }
            }

            override fun onPageLoaded(title: String) {
                binding?.let {
                    it.title.text = title
                }
            }
        }
    }

    fun getMOOWebView(): MOOWebView? {
        return binding?.protagonist
    }

    /**
     * 参数优先级: 应用层注入 > URL Query
     */
    fun initActionButton(
        action1Style: Int? = null,
        action1Pic: String? = null,
        action1Text: String? = null,
        action1Url: String? = null
    ) {
        // Returns quietly when the fragment is detached or has no view yet, so calls before
        // onCreateView do nothing.
        val context = context ?: return
        val binding = binding ?: return

        val action1FinalStyle = action1Style
                ?: startParamAction1Style // 启动参数
                ?: homePageUri.getQueryParameter(URL_QUERY_ACTION_1_STYLE)?.toIntOrNull() // URL Query 注入
                ?: ACTION_STYLE_NONE // 默认值

        // The picture name is turned into a drawable here. A name missing from actionPicMap, or a
        // failed resource load, yields null. For example, style 1 with "SHARE" shows the image,
        // while style 1 with any unmapped name falls to the last branch and hides both controls.
        val action1FinalPicRes = (action1Pic
                ?: startParamAction1Pic // 启动参数
                ?: homePageUri.getQueryParameter(URL_QUERY_ACTION_1_PIC) // URL Query 注入
                ?: "").let { // 名称解析为真实的资源文件
            actionPicMap[it]?.let action1Pic@{ resId ->
                try {
                    return@action1Pic ResourcesCompat.getDrawable(context.resources, resId, null)
                } catch (t: Throwable) {
                    return@action1Pic null
                }
            }
        }

        val action1FinalText = action1Text
                ?: startParamAction1Text // 启动参数
                ?: homePageUri.getQueryParameter(URL_QUERY_ACTION_1_TEXT) // URL Query 注入
                ?: ""

        // Unlike style, picture and text, the target URL is never read from the home page query.
        val action1FinalUrl: String = action1Url
                ?: startParamAction1Url // 启动参数
                ?: "" // 默认值

        // A non-empty URL is dispatched only if it parses; the TopBarActionHandler event is sent
        // on every tap either way.
        val onClick = {
            if (action1FinalUrl.isNotEmpty()) {
                BKSchemeUrl.parseString(action1FinalUrl)?.dispatch(runtimeScope.id)
            }
            runtimeScope.sendEvent(
                    TopBarActionHandler::class
            )
            Unit
        }

        ui {
            // Each branch sets the text, the listener and the visibility of both controls, so no
            // state from an earlier call survives.
            if (action1FinalStyle == ACTION_STYLE_PIC && action1FinalPicRes != null) {
                binding.apply {
                    this.action1Text.text = ""
                    this.action1Text.setOnClickListener { }
                    this.action1Text.visibility = View.GONE
                    action1Image.setImageDrawable(action1FinalPicRes)
                    action1Image.setOnClickListener { onClick() }
                    action1Image.visibility = View.VISIBLE
                }
            } else if (action1FinalStyle == ACTION_STYLE_TEXT && action1FinalText.isNotEmpty()) {
                binding.apply {
                    this.action1Text.text = action1FinalText
                    this.action1Text.setOnClickListener { onClick() }
                    this.action1Text.visibility = View.VISIBLE
                    action1Image.setImageDrawable(null)
                    action1Image.setOnClickListener { }
                    action1Image.visibility = View.GONE
                }
            } else {
                binding.apply {
                    this.action1Text.text = ""
                    this.action1Text.setOnClickListener { }
                    this.action1Text.visibility = View.GONE
                    action1Image.setImageDrawable(null)
                    action1Image.setOnClickListener { }
                    action1Image.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 参数优先级: 应用层注入 > URL Query
     */
    protected fun initHeader(
        showTopBar: Boolean? = null,
        action1Style: Int? = null,
        action1Pic: String? = null,
        action1Text: String? = null,
        action1Url: String? = null
    ) {
        // This uses the same early return as initActionButton. The binding must already be set,
        // which is why onCreateView calls this only after inflating.
        val context = context ?: return
        binding ?: return

        // The bar height includes the safe-area top padding. For example, a 48px bar with 24px
        // padding gives 72px, and the page is pushed down by that same amount.
        val topContainerHeight = context.resources.getDimensionPixelSize(R.dimen.top_bar_height) +
                WindowInfoEventHost.safeAreaTopPaddingInPx

        binding?.apply {
            topContainer.let {
                val layoutParams = topContainer.layoutParams
                layoutParams.height = topContainerHeight
                topContainer.layoutParams = layoutParams
            }

            backButton.setOnClickListener {
                requireActivity().onBackPressed()
            }

            initActionButton(action1Style, action1Pic, action1Text, action1Url)

            // Tapping anywhere on the bar that is not consumed by its child buttons scrolls the
            // page to the top.
            topContainer.setOnClickListener {
                protagonist.scrollToTop()
            }

            var topBar = showTopBar
            // With no explicit choice, any non-empty _hidehd value hides the header; an absent or
            // empty value shows it.
            if (topBar == null) {
                topBar = homePageUri.getQueryParameter(URL_QUERY_HIDE_HEADER).let {
                    it.isNullOrEmpty()
                }
            }
            if (topBar) {
                protagonist.let {
                    val layoutParams = protagonist.layoutParams as? ViewGroup.MarginLayoutParams
                    layoutParams?.topMargin = topContainerHeight
                    protagonist.layoutParams = layoutParams
                }
            } else {
                protagonist.let {
                    val layoutParams = protagonist.layoutParams as? ViewGroup.MarginLayoutParams
                    layoutParams?.topMargin = 0
                    protagonist.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Results are forwarded to the web view so the pages it hosts can receive them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding?.apply {
            protagonist?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.activity_webview, container, false)
        binding?.setLifecycleOwner(this)

        // The scope is registered before open receives it, so it is known to the manager before
        // the page starts.
        BaseContext.get().getManager(RuntimeScopeManager::class.java).register(runtimeScope)

        // An empty home URL is still passed through unchanged; the header is set up only after the
        // page is opened.
        binding!!.protagonist.open(runtimeScope, homePageUrl, callback, "")
        initHeader()

        return binding!!.root
    }

    /**
     * This unregisters the scope registered in onCreateView. The web view is destroyed here rather
     * than in onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        BaseContext.get().getManager(RuntimeScopeManager::class.java).unregister(runtimeScope)
        binding?.apply {
            protagonist?.destroy()
        }
    }
}
