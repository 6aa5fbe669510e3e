/*
 * A dialog that shows loading_dialog_layout and lets callers change its one text line; a theme id
 * of 0 selects R.style.theme_dialog instead.
 */
package com.lordaren.component.safemode

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.tencent.blackkey.R

class LoadingDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(
    context, if (themeResId != 0) themeResId else R.style.theme_dialog
) {
    private val tv_loading_text: TextView

    fun setLoadingText(text: String?) {
        tv_loading_text.text = text
    }

    init {
        setContentView(R.layout.loading_dialog_layout)
        // Throws if the layout has no tv_loading_text view.
        tv_loading_text = findViewById(R.id.tv_loading_text)!!
    }
}
