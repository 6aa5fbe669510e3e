/*
 * Supplies the default bridge host behaviour: injecting the page-side bridge script, calling back
 * into the page, logging bridge errors, refusing SSL errors and handing out a single permission
 * checker. The script is loaded into the WebView as a javascript: URL. Later results reach the
 * page through a template that calls M.client.execGlobalCallback with the callback name and the
 * argument text. Because the class is open and its members are overrides, a subclass can replace
 * any of them.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge

import android.net.http.SslError
import android.webkit.WebView
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.component.logger.L

@Implementation
open class DefaultJsBridgeConfig : WebViewBridgeHost {
    /**
     * Run in the page by injectBridge; invokeJs only has an effect once the page defines
     * window.M.client.execGlobalCallback, which the guard in callbackTemplate checks first.
     */
    private val bridgeScript = "!function(n,t,e){e.M||(e.M={});var i=t(e.M[n]=e.M[n]||{},e);if(\"undefined\"==typeof window.WebViewJavascriptBridge||!window.WebViewJavascriptBridge){var o=window.document.createEvent(\"Events\");o.initEvent(\"WebViewJavascriptBridgeReady\",!0,!0),window.WebViewJavascriptBridge=i,window.document.dispatchEvent(o)}}(\"client\",function(n,t){\"use strict\";function e(n,t,e){var i;for(i in t)(t.hasOwnProperty(i)&&!(i in n)||e)&&(n[i]=t[i]);return n}function i(t){var e=t.split(\".\"),i=n;return e.forEach(function(n){!i[n]&&(i[n]={}),i=i[n]}),i}function o(n){var t=\"\"+F++;return C[t]=n||function(){},t}function r(t,i,o,r){var a,c,u,l=n.isFunction(t)?t:C[t]||window[t];i=i||[],a=i[0],n.isUndefined(r)&&(r=!0),n.isObject(a)&&(\"data\"in a||(a.data=e({},a)),\"code\"in a||(a.code=0),a.msg=a.msg||\"\"),n.isFunction(l)?r?setTimeout(function(){l.apply(null,i)},0):l.apply(null,i):console.log(\"musicapi: not found such callback: \"+t),S[t]&&(u=S[t],delete S[t],a&&(void 0!==a.code?c=a.code:/^-?\\d+$/.test(String(a))&&(c=a)))}function a(t){var e=_.call(arguments,1);n.android&&e&&e.length&&e.forEach(function(t,i){n.isObject(t)&&\"r\"in t&&\"result\"in t&&(e[i]=t.result)}),r(t,e)}function c(){}function u(t,e){var o,r=null,a=t.split(\".\"),u=t.lastIndexOf(\".\"),l=a[a.length-2],s=a[a.length-1],d=i(t.substring(0,u).replace(/^M\\.client\\./,\"\"));!e.ios&&e.iOS&&(e.ios=e.iOS),e.support&&!e.support.ios&&e.support.iOS&&(e.support.ios=e.support.iOS),(r=n.ios&&e.ios)?o=\"ios\":(r=n.android&&e.android)&&(o=\"android\"),r&&0!=e.supportInvoke&&(N[l+\".\"+s]=r),d[s]=r?r:c}function l(n){if(null!=n)if(\"object\"==typeof n)for(var t in n)n[t]=l(n[t]);else\"function\"!=typeof n&&(n=String(n));return n}function s(t,e,i,o){function r(){a(o,{r:-201,result:\"error\"})}var c,u=document.createElement(\"iframe\");return u.style.cssText=\"display:none;width:0px;height:0px;\",n.ios&&(u.onload=r,u.src=t),(document.body||document.documentElement).appendChild(u),n.android&&(u.onload=r,u.src=t),c=n.__RETURN_VALUE,n.__RETURN_VALUE=void 0,setTimeout(function(){u&&u.parentNode&&u.parentNode.removeChild(u)},1e3),c}function d(t,e,i,r){if(!t||!e||window!==window.top)return null;var a,c;if(n.isFunction(i)?(r=i,i=null):n.isFunction(i&&i.callback)&&!n.isFunction(r)&&(r=i.callback),c=o(r),a=w+\"bridge.example/\"+encodeURIComponent(t)+\"/\"+encodeURIComponent(e),i||(i={}),n.isObject(i)){try{i=l(i)}catch(u){}i=JSON.stringify(i)}return a+=\"?p=\"+encodeURIComponent(String(i)),a+=\"#\"+c,s(a,t,e),null}function p(t,e){var i=N[t+\".\"+e];return n.isFunction(i)?i.apply(this,_.call(arguments,2)):d.apply(this,_.call(arguments))}function f(n,t){p(\"core\",\"support\",{apiName:(\"\"+n).replace(/^M\\.client\\./,\"\")},function(n){\"function\"==typeof t&&t(n&&n.data&&1==n.data.isSupport?1:0)})}function v(n,t){var e=\"evt-\"+n;return C[e]?C[e].push(t):(C[e]=[t],d(\"event\",\"on\",{event:n})),!0}function g(n,t){var e,i=\"evt-\"+n,o=C[i],r=!1;if(o)if(t)for(e=o.length-1;e>=0;e--)t===o[e]&&o.splice(e,1);else delete C[i],o=null;return o&&o.length||(d(\"event\",\"off\",{event:n}),r=!0),r}function m(n){var t=\"evt-\"+n,e=C[t],i=_.call(arguments,1);e&&e.forEach(function(n){r(n,i,!1)})}function b(n,t,e){d(\"event\",\"trigger\",{event:n,data:t||{},options:e||{}})}var h=navigator.userAgent,w=\"blackkey://\",_=Array.prototype.slice,y=Object.prototype.toString,E=/\\b(iPad|iPhone|iPod)\\b/i,k=/Android/,O=/QQMUSIC\\/(\\d[\\.\\d]*)/i,C=t.__aCallbacks||{},S=t.__aReports||{},N=t.__aFunctions||{},F=0;e(n,function(){var n={},t=\"Object,Function,String,Number,Boolean,Date,Undefined,Null\";return t.split(\",\").forEach(function(t){n[\"is\"+t]=function(n){return y.call(n)===\"[object \"+t+\"]\"}}),n}()),n.android=k.test(h),n.ios=n.ios=!n.android&&E.test(h),n.version=\"20160419001\";var R=h.match(O);return n.clientVersion=R&&R[1]&&parseFloat(R[1].replace(\"0\",\".\")),n.clientVersion>0||(n.clientVersion=\"0\"),F=function(){var n,t=1;for(n in C)C.hasOwnProperty(n)&&(n=Number(n),isNaN(n)||(t=Math.max(t,n)));return++t}(),t.__aCallbacks=C,t.__aReports=S,t.__aFunctions=N,n.__fireCallback=r,n.__scheme=w,e(n,{invoke:p,invokeClient:d,build:u,support:f,execGlobalCallback:a,on:v,off:g,trigger:b,execEventCallback:m},!0),n},window);"
    /**
     * Marker tokens inside callbackTemplate; invokeJs replaces every occurrence of the function
     * marker first and of the args marker second.
     */
    private val functionPlaceholder = "((0))"
    private val argsPlaceholder = "((1))"
    /**
     * Each && step stops evaluation without an error when M, M.client or execGlobalCallback is
     * missing, so a callback sent to a page without the bridge is silently dropped.
     */
    private val callbackTemplate = "window.M && window.M.client && M.client.execGlobalCallback && M.client.execGlobalCallback.apply(window, [$functionPlaceholder, $argsPlaceholder]);"
    /**
     * Created once per config instance and returned to every caller of getUrlPermissionChecker.
     */
    private val checker: UrlPermissionChecker = DefaultUrlPermissionChecker()

    override fun onBridgeError(plugin: WebViewPlugin, e: Throwable, callback: String) {
        L.exception("DefaultJsBridgeConfig", e, "${plugin.javaClass} error. callback: $callback")
    }

    override fun getUrlPermissionChecker(): UrlPermissionChecker = checker

    /**
     * Always passes false to function, and the log records the load as cancelled.
     */
    override fun onReceivedSslError(error: SslError, function: (Boolean) -> Unit) {
        L.error("DefaultJsBridgeConfig", "sslError: $error. cancel")
        function(false)
    }

    /**
     * The script runs inside an immediately invoked function, which gives its top-level names a
     * function scope.
     */
    override fun injectBridge(view: WebView) {
        view.loadUrl("javascript:(function() { $bridgeScript })()")
    }

    /**
     * Example: with function "cb" and args "{\"code\":0}", the loaded URL is "javascript:" plus
     * the template, with the first marker replaced by Util.toJsString("cb") and the second by
     * {"code":0} as written, so args must already be valid JavaScript expression text such as
     * serialized JSON.
     */
    override fun invokeJs(view: WebView, function: String, args: String) {
        val query = Util.toJsString(function)
        view.loadUrl("javascript:" + callbackTemplate.replace(functionPlaceholder, query)
                .replace(argsPlaceholder, args))
    }

}
