/*
 * Paints the mini bar backdrop: a translucent grey pill 45dp tall, inset 16dp on each side, plus a
 * dark band across the lower part of the view. The band is cut away wherever the pill lies, so the
 * two never overlap.
 */
package com.tencent.blackkey.frontend.usecase.mini_bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.tencent.blackkey.helper.dimension.dp2px

class MiniBarBackgroundView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : View(context, attr, defStyle) {
    private val xfermodes = arrayOf(
        PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    )
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        backgroundPaint.color = Color.parseColor("#4A4A4A")
        // 90% opacity is 229 of 255. It is set after the colour because setting a colour also
        // resets alpha.
        backgroundPaint.alpha = (255 * 0.9f).toInt()
        backgroundPaint.xfermode = null
        canvas.drawRoundRect(16.dp2px.toFloat(), 0f, width.toFloat() - 16.dp2px, 45.dp2px.toFloat(), 45.dp2px.toFloat(), 45.dp2px.toFloat(), backgroundPaint)

        // parseColor gives full alpha, so the band is opaque.
        backgroundPaint.color = Color.parseColor("#1A1A1A")


        // The band and the cut-out share an offscreen layer, so DST_OUT removes only the band and
        // leaves the pill drawn earlier intact.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        backgroundPaint.xfermode = null
        // The band starts 7dp above the vertical centre; on a 60dp tall view it runs from 23dp to
        // the bottom.
        canvas.drawRect(0f, (height - 14.dp2px) / 2f, width.toFloat(), height.toFloat(), backgroundPaint)

        backgroundPaint.xfermode = xfermodes[0]
        canvas.drawRoundRect(16.dp2px.toFloat(), 0f, width.toFloat() - 16.dp2px, 45.dp2px.toFloat(), 45.dp2px.toFloat(), 45.dp2px.toFloat(), backgroundPaint)

        canvas.restoreToCount(layer)
    }
}
