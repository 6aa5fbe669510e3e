// Stand-in for the maker's performance SDK's (XPM) global switch: monitoring is off.
package config

object MonitorSwitch {
    fun isEnabled(): Boolean = false
}
