/*
 * Gathers the networking layer's shared singletons in one object; its properties are built in
 * declaration order when the object is first touched, and @JvmField lets Java read them as static
 * fields.
 */
package app.cyclone

import android.annotation.SuppressLint
import app.net.status.CallbackRegistry
import app.net.status.ChangeListener
import app.net.status.ConfigHolder
import app.net.status.CycloneEnvironment
import app.net.status.DefaultHandlers
import app.net.status.NetworkConfig
import app.net.status.NetworkStateChecker
import app.net.status.NetworkStatus

@SuppressLint("StaticFieldLeak")
object Cyclone {
    /**
     * Both lateinit values start unset and nothing here assigns them, so reading either one before
     * it is set throws UninitializedPropertyAccessException.
     */
    lateinit var current: NetworkStatus
    lateinit var env: CycloneEnvironment

    @JvmField
    val networkConfig: NetworkConfig = NetworkConfig()
    @JvmField
    val callbackRegistry: CallbackRegistry = CallbackRegistry()
    @JvmField
    val networkStateChecker: NetworkStateChecker = NetworkStateChecker()
    @JvmField
    val defaultHandlers: DefaultHandlers = DefaultHandlers()
    @JvmField
    val configHolder: ConfigHolder = ConfigHolder()

    init {
        object : ChangeListener {}
    }

    @JvmField
    val threadPools: ThreadPools = ThreadPools()
    @JvmField
    val policy: CycloneLog = CycloneLog.defaultInstance
}
