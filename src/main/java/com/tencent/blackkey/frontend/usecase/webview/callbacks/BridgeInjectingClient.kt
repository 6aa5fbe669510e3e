/*
 * Runs the bridge script in the page at fixed points of a load, using isBridgeReady as a one-shot
 * gate. A main-frame request reopens the gate, and the first sub-resource request or title event
 * after that injects and closes it, so later ones in the same page skip. onPageStarted and
 * onPageFinished inject every time and leave the gate as it is. Each injection runs inline on the
 * main looper and is otherwise handed to AsyncRunner.runOnIo.
 */
package com.tencent.blackkey.frontend.usecase.webview.callbacks

import android.graphics.Bitmap
import android.os.Looper
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView

/**
 * Injects the JS bridge callbacks script into the loaded page.
 */
class BridgeInjectingClient(host: WebView) : WebViewListener(host) {
    /**
     * Kept as the target for loadUrl; the same view is also passed to the base listener.
     */
    val webView: WebView = host
    /**
     * Volatile because it is written both from shouldInterceptRequest and from the injection task,
     * and these may run on different threads.
     */
    @Volatile
    var isBridgeReady: Boolean = true

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // A null request falls through both branches and changes nothing.
        if (request != null && request.isForMainFrame) {
            // Page start
            isBridgeReady = true
        } else if (request != null) {
            // Sub resource start
            injectJsBridgeCallbacks("shouldInterceptRequest")
        }
        // Returning null never replaces a response, so the view loads every request itself.
        return null
    }

    /**
     * Forced injection: it runs even after the gate is closed, so a finished page always gets the
     * script.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        injectJsBridgeCallbacks("onPageFinished", true)
    }

    /**
     * Also forced, and it does not reopen the gate; only a main-frame request does that.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        injectJsBridgeCallbacks("onPageStarted", true)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        // Gated: it is skipped once a gated injection has already closed the flag for this page.
        injectJsBridgeCallbacks("onReceivedTitle")
    }

    /**
     * The on argument only names the caller in the log. Trace for one page: the main-frame request
     * sets the flag to true, onPageStarted injects, the first image request injects and sets the
     * flag to false, the title event skips, and onPageFinished injects again.
     */
    private fun injectJsBridgeCallbacks(on: String, ignoreIsBridgeReady: Boolean = false) {
        // This early exit runs on the calling thread, so a closed gate schedules no work.
        if (!ignoreIsBridgeReady && !isBridgeReady) {
            return
        }
        val task = {
            if (isBridgeReady || ignoreIsBridgeReady) {
                webView.loadUrl("javascript:(function() {!function(e,t,n){n.M||(n.M={});var i=t(n.M[e]=n.M[e]||{},n);if(\"undefined\"==typeof window.WebViewJavascriptBridge||!window.WebViewJavascriptBridge){var o=window.document.createEvent(\"Events\");o.initEvent(\"WebViewJavascriptBridgeReady\",!0,!0),window.WebViewJavascriptBridge=i,window.document.dispatchEvent(o)}}(\"client\",function(e,t){\"use strict\";function n(e,t,n){var i;for(i in t)(t.hasOwnProperty(i)&&!(i in e)||n)&&(e[i]=t[i]);return e}function i(t){var n=t.split(\".\"),i=e;return n.forEach(function(e){!i[e]&&(i[e]={}),i=i[e]}),i}function o(e){var t=\"\"+D++;return I[t]=e||function(){},t}function a(t,i,o,a){var r,s,c,l=e.isFunction(t)?t:I[t]||window[t];i=i||[],r=i[0],e.isUndefined(a)&&(a=!0),e.isObject(r)&&(\"data\"in r||(r.data=n({},r)),\"code\"in r||(r.code=0),r.msg=r.msg||\"\"),e.isFunction(l)?a?setTimeout(function(){l.apply(null,i)},0):l.apply(null,i):console.log(\"musicapi: not found such callback: \"+t),\$[t]&&(c=\$[t],delete \$[t],r&&(void 0!==r.code?s=r.code:/^-?\\d+\$/.test(String(r))&&(s=r)))}function r(t){var n=b.call(arguments,1);e.android&&n&&n.length&&n.forEach(function(t,i){e.isObject(t)&&\"r\"in t&&\"result\"in t&&(n[i]=t.result)}),a(t,n)}function s(){}function c(t,n){var o,a=null,r=t.split(\".\"),c=t.lastIndexOf(\".\"),l=r[r.length-2],d=r[r.length-1],u=i(t.substring(0,c).replace(/^M\\.client\\./,\"\"));!n.ios&&n.iOS&&(n.ios=n.iOS),n.support&&!n.support.ios&&n.support.iOS&&(n.support.ios=n.support.iOS),(a=e.ios&&n.ios)?o=\"ios\":(a=e.android&&n.android)&&(o=\"android\"),a&&0!=n.supportInvoke&&(S[l+\".\"+d]=a),u[d]=a?a:s}function l(e){if(null!=e)if(\"object\"==typeof e)for(var t in e)e[t]=l(e[t]);else\"function\"!=typeof e&&(e=String(e));return e}function d(t,n,i,o){function a(){r(o,{r:-201,result:\"error\"})}var s,c=document.createElement(\"iframe\");return c.style.cssText=\"display:none;width:0px;height:0px;\",e.ios&&(c.onload=a,c.src=t),(document.body||document.documentElement).appendChild(c),e.android&&(c.onload=a,c.src=t),s=e.__RETURN_VALUE,e.__RETURN_VALUE=void 0,setTimeout(function(){c&&c.parentNode&&c.parentNode.removeChild(c)},1e3),s}function u(t,n,i,a,r){if(!t||!n||window!==window.top)return null;var s,c;if(e.isFunction(i)?(a=i,i=null):e.isFunction(i&&i.callback)&&!e.isFunction(a)&&(a=i.callback),c=o(a),s=v+\"qq.com/\"+encodeURIComponent(t)+\"/\"+encodeURIComponent(n),i||(i={}),e.isObject(i)){if(!r||!r.noParser)try{i=l(i)}catch(u){}i=JSON.stringify(i)}return s+=\"?p=\"+encodeURIComponent(String(i)),s+=\"#\"+c,d(s,t,n),null}function p(t,n){var i=S[t+\".\"+n];return e.isFunction(i)?i.apply(this,b.call(arguments,2)):u.apply(this,b.call(arguments))}function g(e,t){p(\"core\",\"support\",{apiName:(\"\"+e).replace(/^M\\.client\\./,\"\")},function(e){\"function\"==typeof t&&t(e&&e.data&&1==e.data.isSupport?1:0)})}function f(e,t){var n=\"evt-\"+e;return I[n]?I[n].push(t):(I[n]=[t],u(\"event\",\"on\",{event:e})),!0}function m(e,t){var n,i=\"evt-\"+e,o=I[i],a=!1;if(o)if(t)for(n=o.length-1;n>=0;n--)t===o[n]&&o.splice(n,1);else delete I[i],o=null;return o&&o.length||(u(\"event\",\"off\",{event:e}),a=!0),a}function h(e){var t=\"evt-\"+e,n=I[t],i=b.call(arguments,1);n&&n.forEach(function(e){a(e,i,!1)})}function y(e,t,n){u(\"event\",\"trigger\",{event:e,data:t||{},options:n||{}})}var _=navigator.userAgent,v=\"blackkey://\",b=Array.prototype.slice,w=Object.prototype.toString,x=/\\b(iPad|iPhone|iPod)\\b/i,q=/Android/,k=/QQMUSIC\\/(\\d[\\.\\d]*)/i,I=t.__aCallbacks||{},\$=t.__aReports||{},S=t.__aFunctions||{},D=0;n(e,function(){var e={},t=\"Object,Function,String,Number,Boolean,Date,Undefined,Null\";return t.split(\",\").forEach(function(t){e[\"is\"+t]=function(e){return w.call(e)===\"[object \"+t+\"]\"}}),e}()),e.android=q.test(_),e.ios=e.ios=!e.android&&x.test(_),e.version=\"20160419001\";var M=_.match(k);return e.clientVersion=M&&M[1]&&parseFloat(M[1].replace(\"0\",\".\")),e.clientVersion>0||(e.clientVersion=\"0\"),D=function(){var e,t=1;for(e in I)I.hasOwnProperty(e)&&(e=Number(e),isNaN(e)||(t=Math.max(t,e)));return++t}(),t.__aCallbacks=I,t.__aReports=\$,t.__aFunctions=S,e.__fireCallback=a,e.__scheme=v,n(e,{invoke:p,invokeClient:u,build:c,support:g,execGlobalCallback:r,on:f,off:m,trigger:y,execEventCallback:h},!0),e},window);})()")
                // Only gated injections close the flag, so forced ones never block the next
                // sub-resource injection.
                if (!ignoreIsBridgeReady) {
                    isBridgeReady = false
                }
                L.info("WebView#InjectJsBridgeCallbacks", "[tryInject] inject successfully at $on.")
            }
        }
        // Callers on the main looper run the task at once; any other thread hands it to
        // AsyncRunner.runOnIo instead of running it here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.invoke()
        } else {
            AsyncRunner.runOnIo(task)
        }
    }
}
