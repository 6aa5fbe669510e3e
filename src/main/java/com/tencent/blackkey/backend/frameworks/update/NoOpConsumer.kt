/*
 * Swallows any Throwable it receives and does nothing with it.
 */
package com.tencent.blackkey.backend.frameworks.update

import io.reactivex.functions.Consumer

object NoOpConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) = noOp()
}

private fun noOp() {

}
