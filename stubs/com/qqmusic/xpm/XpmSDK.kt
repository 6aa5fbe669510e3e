// Stand-in for the maker's performance SDK (XPM): holds the monitor switch bits and the monitors
// registered per type, and hands start, stop and scroll events to the registered monitor. The
// monitors measure nothing and nothing is reported.
package com.qqmusic.xpm

import com.qqmusic.xpm.interfaces.IClientServiceProvider
import com.qqmusic.xpm.monitor.BaseMonitor

object XpmSDK {
    /** The monitor type bits that may run. */
    val monitorSwitch = SwitchValue()

    /** The monitor registered for each type bit. */
    val monitors: MutableMap<Int, BaseMonitor> = HashMap()

    val analysisDataUtil = AnalysisDataUtil()

    var clientServiceProvider: IClientServiceProvider? = null
        private set

    fun setClientServiceProvider(provider: IClientServiceProvider) {
        clientServiceProvider = provider
    }

    fun startMonitor(type: Int, location: String) {
        monitors[type]?.start(location)
    }

    fun stopMonitor(type: Int, location: String) {
        monitors[type]?.stop(location)
    }

    fun onScrollStateChanged(type: Int, location: String, newState: Int) {
        monitors[type]?.onScrollStateChanged(location, newState)
    }

    class SwitchValue {
        var value: Int = 0
    }
}

/** Where monitors would gather frame data; there is none to gather. */
class AnalysisDataUtil
