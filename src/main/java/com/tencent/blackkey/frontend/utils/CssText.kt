package com.tencent.blackkey.frontend.utils

fun String.color(hex: String) = "<font color=\"$hex\">$this</font>"

/**
 * Drops the alpha byte, assuming toHexString gives 8 digits. For example, 0xFF3366CC gives
 * "3366cc".
 */
fun String.color(colorInt: Int) = "<font color=\"" + "#" +
        Integer.toHexString(colorInt).substring(2) +
        "\">$this</font>"

fun String.bold() = "<b>$this</b>"
