/*
 * Parses the string, wrapped in a bold tag, into styled text.
 */
package com.tencent.blackkey.frontend.utils

import android.text.Html

val String.bold get() = Html.fromHtml("<b>${this}</b>")
