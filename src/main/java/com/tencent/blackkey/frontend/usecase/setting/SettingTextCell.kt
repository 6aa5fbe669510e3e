/*
 * An immutable text row holding a url and params. By default it shows an arrow only when url is
 * non-empty.
 */
package com.tencent.blackkey.frontend.usecase.setting

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

open class SettingTextCell(
        val text: String,
        val url: String,
        val params: String,
        val showArrow: Boolean = url.isNotEmpty()
) : IItemViewModel()
