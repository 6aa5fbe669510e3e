/*
 * Identity parser for ConfigHolder when the input already has type OUT.
 */
package com.tencent.blackkey.common.frameworks.config

import io.reactivex.functions.BiFunction

class NoParser<OUT : Any> : BiFunction<OUT, Class<OUT>, OUT> {
    override fun apply(json: OUT, outClass: Class<OUT>): OUT = json
}
