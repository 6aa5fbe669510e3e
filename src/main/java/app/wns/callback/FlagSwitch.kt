/*
 * Two flags that both default to true, so an implementer overrides only the flag it needs to turn
 * off.
 */
package app.wns.callback

/**
 * 简单开关
 *
 */
interface FlagSwitch {
    val isEnabled: Boolean
        get() = true
    val isActive: Boolean
        get() = true
}
