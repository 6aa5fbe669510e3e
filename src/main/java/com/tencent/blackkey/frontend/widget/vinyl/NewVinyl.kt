package com.tencent.blackkey.frontend.widget.vinyl

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.tencent.blackkey.R

/** The disc of the floating player (vinyl_fragment): the vinyl image, unless the layout gives another. */
class NewVinyl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    init {
        if (drawable == null) {
            setImageResource(R.drawable.vinyl_disc)
        }
    }
}
