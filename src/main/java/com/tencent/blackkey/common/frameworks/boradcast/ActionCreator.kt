/*
 * Joins the prefix set by init and an action name with a dot; call init before action.
 */
package com.tencent.blackkey.common.frameworks.boradcast

object ActionCreator {

    private var PREFIX: String = ""

    fun action(action: String): String = "$PREFIX.$action"

    fun init(prefix: String) {
        PREFIX = prefix
    }

}
