/*
 * Holds one replaceable slot per callback type, each preset to a nested default implementation. A
 * caller swaps a slot by assigning its @JvmField field, which Java code sees as a plain public
 * field. Most defaults have no body and so keep whatever their interface or base class already
 * provides; the three with bodies pass the input through unchanged or return null.
 */
package app.net.status

import app.wns.callback.DnsPriorityController
import app.wns.callback.FlagSwitch
import app.wns.callback.JsonTransformer
import app.wns.callback.NetworkGate
import app.wns.callback.ProxyProvider
import app.wns.callback.PushFilter
import app.wns.callback.ReportListener
import app.wns.callback.RequestFilter
import app.wns.callback.RequestGate
import app.wns.callback.RequestHook
import app.wns.callback.ResultFormatter
import app.wns.callback.ToggleProbe
import app.wns.callback.TimeoutProvider
import app.wns.callback.ValueLookup
import app.wns.adapter.WnsConfig
import com.google.gson.JsonObject
import com.tencent.qqmusic.net.http.TimeoutConfig
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem
import java.net.Proxy

class DefaultHandlers {
    @JvmField
    var valueLookup: ValueLookup = DefaultKeyResolver()
    @JvmField
    var reportListener: ReportListener = DefaultNetworkPolicy()
    @JvmField
    var flagSwitch: FlagSwitch = DefaultSwitchPolicy()
    @JvmField
    var requestGate: RequestGate = DefaultRetryPolicy()
    @JvmField
    var proxyProvider: ProxyProvider = DefaultProxyProvider()
    @JvmField
    var requestHook: RequestHook = DefaultRequestBuilder()
    @JvmField
    var networkGate: NetworkGate = DefaultConnectionPolicy()
    @JvmField
    var pushFilter: PushFilter = DefaultFilter()
    /**
     * Starts as NullProvider, so every timeout lookup answers null until another provider is
     * assigned.
     */
    @JvmField
    var timeoutProvider: TimeoutProvider = NullProvider()
    @JvmField
    var resultFormatter: ResultFormatter = DefaultUrlBuilder()
    @JvmField
    var wnsConfig: WnsConfig = DefaultErrorHandler()
    @JvmField
    var dnsPriorityController: DnsPriorityController = DefaultStrategy()
    @JvmField
    var toggleProbe: ToggleProbe = DefaultFlagPolicy()
    @JvmField
    var requestFilter: RequestFilter = DefaultRequestFilter()
    @JvmField
    var jsonTransformer: JsonTransformer = DefaultHeaderSetter()

    /**
     * With an empty body, this default relies entirely on ValueLookup's own members.
     */
    class DefaultKeyResolver : ValueLookup

    class DefaultRequestFilter : RequestFilter

    class DefaultSwitchPolicy : FlagSwitch

    class DefaultNetworkPolicy : ReportListener

    /**
     * DnsPriorityController is extended as a class, so its no-argument constructor runs here; the
     * same holds for WnsConfig below.
     */
    class DefaultStrategy : DnsPriorityController()

    class DefaultFlagPolicy : ToggleProbe

    class DefaultRetryPolicy : RequestGate

    class DefaultProxyProvider : ProxyProvider {
        /**
         * Calls the inherited rewriteUrl but drops its result, so url comes back exactly as
         * passed.
         */
        override fun rewriteUrl(url: String, proxy: Proxy): String {
            super.rewriteUrl(url, proxy)
            return url
        }
    }

    class DefaultErrorHandler : WnsConfig()

    class DefaultRequestBuilder : RequestHook

    class DefaultConnectionPolicy : NetworkGate

    class DefaultFilter : PushFilter

    class DefaultHeaderSetter : JsonTransformer {
        /**
         * Calls the inherited transform but drops its result and returns the same json reference
         * it received.
         */
        override fun transform(json: JsonObject, request: ModuleRequestItem): JsonObject {
            super.transform(json, request)
            return json
        }
    }

    class NullProvider : TimeoutProvider {
        override fun getConfig(code: Int): TimeoutConfig? {
            return null
        }

        override fun getConfig(key: String): TimeoutConfig? {
            return null
        }
    }

    class DefaultUrlBuilder : ResultFormatter
}
