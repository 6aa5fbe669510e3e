/*
 * A shared function object that does nothing when invoked, for places that require a callback.
 */
package com.tencent.tme.platform.permission

object NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
