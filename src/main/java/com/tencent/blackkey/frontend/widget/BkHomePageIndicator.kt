/*
 * Draws one dot for each page the pager's adapter reports, on a single row centred in this view,
 * with the current page opaque and the others at alpha 100. The page listener triggers a redraw
 * each time a page is selected.
 */
package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.tencent.blackkey.frontend.utils.DisplayUtils

/**
 * The home pager's page dots: one per page, the page on show fully drawn and the others faint,
 * in the colour [setMColor] gives.
 */
class BkHomePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = DisplayUtils.dpToPx(3f)
    private val gap = DisplayUtils.dpToPx(8f)
    private var pager: ViewPager? = null
    private var color = 0xFFFFFFFF.toInt()

    private val listener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = invalidate()
    }

    /**
     * Takes the listener off any pager set before, so only the latest pager triggers redraws here.
     */
    fun setViewPager(viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(listener)
        pager = viewPager
        viewPager.addOnPageChangeListener(listener)
        invalidate()
    }

    fun setMColor(color: Int) {
        this.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val pager = pager ?: return
        val count = pager.adapter?.count ?: 0
        if (count <= 0) return
        // Centres are never closer than one diameter, so dots cannot overlap. For example, a 6 px
        // radius and a 16 px gap give a spacing of 16. Three dots then span 2 × 16 + 12 = 44, so
        // in a 100 px wide view the centres fall at 34, 50 and 66.
        val spacing = gap.coerceAtLeast(radius * 2)
        val total = (count - 1) * spacing + radius * 2
        var x = (width - total) / 2 + radius
        val y = height / 2f
        for (i in 0 until count) {
            // Alpha must be set after the colour, because setting the colour also sets alpha to
            // the colour's own value.
            paint.color = color
            paint.alpha = if (i == pager.currentItem) 255 else 100
            canvas.drawCircle(x, y, radius, paint)
            x += spacing
        }
    }
}
