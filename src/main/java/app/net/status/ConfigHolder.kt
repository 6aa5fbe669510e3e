/*
 * Holds one replaceable WnsAdapter delegate, preset to a bodiless WnsAdapter subclass.
 */
package app.net.status

import app.wns.adapter.WnsAdapter

class ConfigHolder {
    @JvmField
    var delegate: WnsAdapter = DefaultDelegate()

    class DefaultDelegate : WnsAdapter()
}
