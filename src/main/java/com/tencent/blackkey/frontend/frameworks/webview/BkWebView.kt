/*
 * Wires a JS bridge manager and a set of chrome and client listeners to a WebView, and republishes
 * page titles and page-finished signals as Rx streams. Construction only reads the autoInit
 * attribute and clears the background. initialize builds the WebViewHolder and JsBridgeManager
 * first, then a WebViewListenerDispatcher whose listeners need that manager. release tears both
 * down again. With autoInit true these calls follow window attach and detach; otherwise the owner
 * must call initialize before release. TitleCallback and PageFinishedCallback are inner classes
 * that push into the subjects held here.
 */
package com.tencent.blackkey.frontend.frameworks.webview

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.jsbridge.JsBridgeHost
import com.tencent.blackkey.backend.frameworks.jsbridge.JsBridgeManager
import com.tencent.blackkey.backend.frameworks.jsbridge.WebViewBridgeClient
import com.tencent.blackkey.backend.frameworks.jsbridge.WebViewHolder
import com.tencent.blackkey.frontend.utils.ActivityFinder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The superclass receives a context derived with an empty Configuration, while the activity lookup
 * in init uses the original context parameter.
 */
open class BkWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : WebView(context.createConfigurationContext(Configuration()), attrs, defStyleAttr, defStyleRes), JsBridgeHost {

    private val activity: AppCompatActivity

    // When set, the plugin engine and callbacks follow window attach and detach
    private var autoInit = true

    private lateinit var runtime: WebViewHolder
    private lateinit var pluginEngine: JsBridgeManager
    private lateinit var callback: WebViewListenerDispatcher

    val sourceEvent: Observable<SourceEvent>
        get() = sourceEventSubject

    private val sourceEventSubject: Subject<SourceEvent> = PublishSubject.create<SourceEvent>()

    val titleEvent: Observable<String>
        get() = titleSubject

    private val titleSubject: Subject<String> = PublishSubject.create<String>()

    init {
        // Construction throws here if findActivity returns null for the given context.
        this.activity = ActivityFinder.findActivity(context)!!
        this.applyAttributes(attrs, defStyleAttr)
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        this.readStyledAttributes(attrs, defStyleAttr)
        makeBackgroundTransparent()
    }

    private fun readStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(attrs,
            R.styleable.BkWebView, defStyleAttr, 0)
        // Defaults to true when the attribute is missing or attrs is null.
        this.autoInit = a.getBoolean(R.styleable.BkWebView_autoInit, true)
        a.recycle()
    }

    private fun initPluginEngine() {
        runtime = WebViewHolder(this, null, activity)
        pluginEngine = JsBridgeManager(context, runtime)
    }

    private fun initCallbacks() {
        callback = WebViewListenerDispatcher().apply {
            addListeners(getCallbacks())
            attachTo(this@BkWebView)
        }
    }

    private fun makeBackgroundTransparent() {
        setBackgroundColor(Color.TRANSPARENT)
        background?.alpha = 0
    }

    class SourceEvent

    /**
     * The listeners are passed to addListeners in this order. WebViewBridgeClient reads
     * pluginEngine, so this must run after initPluginEngine has assigned it.
     */
    private fun getCallbacks(): List<WebViewListener> = mutableListOf(
        SslErrorListener(this),
        FileChooserListener(this),
        WebViewBridgeClient(this, pluginEngine),
        TitleCallback(this),
        PageFinishedCallback(this)
    )

    fun initialize() {
        // This order is required: initCallbacks builds WebViewBridgeClient from the engine created
        // here.
        initPluginEngine()
        initCallbacks()
    }

    /**
     * Reads the lateinit fields set by initialize, so calling it before initialize throws
     * UninitializedPropertyAccessException.
     */
    fun release() {
        pluginEngine.release()
        callback.destroy()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoInit) {
            initialize()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (autoInit) {
            release()
        }
    }

    inner class TitleCallback(webView: WebView) : WebViewListener(webView) {
        override fun onReceivedTitle(view: WebView, title: String?) {
            super.onReceivedTitle(view, title)
            // A null title is sent as an empty string, because RxJava subjects reject null items.
            titleSubject.onNext(title ?: "")
        }
    }

    inner class PageFinishedCallback(webView: WebView) : WebViewListener(webView) {
        override fun onPageFinished(view: WebView, url: String?) {
            // Each finished page load emits a new SourceEvent, which carries no data of its own.
            sourceEventSubject.onNext(SourceEvent())
        }
    }
}
