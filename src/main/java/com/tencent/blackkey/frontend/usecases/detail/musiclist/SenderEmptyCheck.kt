/*
 * Reports whether the given observable list is empty, and checks again on each call.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import androidx.databinding.ObservableList
import kotlin.jvm.functions.Function0

class SenderEmptyCheck(private val sender: ObservableList<*>) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return sender.isEmpty()
    }
}
