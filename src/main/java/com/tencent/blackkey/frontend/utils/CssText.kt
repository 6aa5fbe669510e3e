package com.tencent.blackkey.frontend.utils

fun String.color(hex: String) = "<font color=\"$hex\">$this</font>"

/**
 * Drops the alpha byte and keeps 6 hex digits. For example, 0xFF3366CC gives
 * "3366cc".
 */
fun String.color(colorInt: Int) = "<font color=\"" + "#" +
        String.format("%06x", colorInt and 0xFFFFFF) +
        "\">$this</font>"

fun String.bold() = "<b>$this</b>"
