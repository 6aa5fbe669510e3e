/*
 * The defaults mean no proxy: getProxy returns null, rewriteUrl returns the url unchanged, and
 * onProxyFailed ignores failures.
 */
package app.wns.callback

import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2
import java.net.Proxy

/**
 * 代理提供者
 *
 */
interface ProxyProvider {
    fun rewriteUrl(url: String, proxy: Proxy): String = url

    fun getProxy(request: BaseRequest2): Proxy? = null

    fun onProxyFailed(proxy: Proxy?, code: Int, message: String) {
    }
}
