/*
 * Returns true only for the four listed codes, and false for every other value.
 */
package com.tencent.blackkey.backend.frameworks.network

fun Int.isNetworkNotAvailable(): Boolean {
    return this == 1100008 || this == 1000012 || this == 1100010 || this == 1100016
}
