/*
 * Sizes an ImageView from its offered width alone, ignoring the height spec and the drawable's
 * size.
 */
package com.tencent.blackkey.frontend.usecases.home.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import kotlin.jvm.JvmOverloads

class HomeMusicListImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ImageView(context, attrs,
        defStyleAttr, defStyleRes) {

    // Height follows the measured width at a fixed 1 : 1.1 aspect ratio.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec mode is ignored, so only the size counts.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // For example, width 110 gives height 100, and width 100 gives 90.9, which rounds to 91.
        val height = Math.round(width / 1.1f)
        setMeasuredDimension(width, height)
    }

}
