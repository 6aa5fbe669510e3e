/*
 * Do-nothing RxJava completion action, kept as a single shared object.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

import io.reactivex.functions.Action

internal object PrepareBkSchemaEmptyAction : Action {
    override fun run() { }
}
