/*
 * Lays out ten cover images on a bitmap twice as tall as it is wide: large squares for the first
 * and last, small squares for the rest, an accent title block reading MY / TOP 10 with the month,
 * and the Painter.sign block. Text sizes shrink in 4 px steps until they fit the block's content
 * width. Decoding failures surface through hasDefects.
 */
package com.tencent.blackkey.frontend.usecase.moocover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.tencent.blackkey.R

import java.io.File

import kotlin.Pair

class VanGogh(
  bitmapPool: BitmapPool = BitmapPoolAdapter()
) : Painter(
  bitmapPool
) {
  override fun createBitmap(width: Int, imgList: List<File>, context: Context, month: String, avatar: File, nickname: String, config: Bitmap.Config): Pair<Bitmap, Boolean> {
    // Any count other than ten throws.
    if (imgList.size != 10) {
      throw IllegalArgumentException("imgList must contains exactly 10 items")
    }
    hasDefects = false

    // A width of 1080 gives a 720 px main square, 360 px small squares (ba), a 324 px content
    // width (dba) and a 2160 px tall bitmap.
    val boxWidth = width * 2f / 3f
    val ba = width - boxWidth
    val dba = ba * 0.9f
    val height = (width * 2)

    val destBitmap = Bitmap.createBitmap(width, height, config)

    val canvas = Canvas(destBitmap)

    canvas.drawRect(boxWidth, 0f, boxWidth + ba, ba, Paint().also {
      it.color = context.resources.getColor(R.color.colorAccent, context.theme)
    })

    val myTextPaint = Paint().apply {
      isAntiAlias = true
      color = Color.BLACK
      textSize = (dba / 3f) + 4f
      typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.gilroy), Typeface.BOLD)
    }
    val monthTextPaint = Paint().apply {
      isAntiAlias = true
      color = Color.BLACK
      textSize = myTextPaint.textSize * 0.85f
      typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.gilroy), Typeface.NORMAL)
    }
    // Starts at dba/3 + 4 and steps down 4 px at least once until two bold lines plus one month
    // line fit in dba; e.g. dba 324 starts at 112, so the first try is 108.
    run {
      var calcTotalHeight = 0f
      do {
        myTextPaint.textSize = myTextPaint.textSize - 4

        val firstTextHeight = (myTextPaint.textSize + myTextPaint.fontMetrics.leading)
        monthTextPaint.textSize = myTextPaint.textSize * 0.85f
        val secondTextHeight = monthTextPaint.textSize
        calcTotalHeight = firstTextHeight * 2 + secondTextHeight
      } while (calcTotalHeight > dba)
      if (myTextPaint.textSize <= 0) {
        throw RuntimeException("屏幕太小了")
      }
    }

    val textBoundsRect = Rect()
    val myStr = "My".toUpperCase()
    val top10Str = "Top 10".toUpperCase()

    // shrink until "TOP 10" fits into the content width
    var top10Width = myTextPaint.measureText(top10Str)
    // Only the bold paint shrinks here; the month paint keeps the size set by the loop above.
    while (top10Width > dba) {
      myTextPaint.textSize = myTextPaint.textSize - 4
      top10Width = myTextPaint.measureText(top10Str)
    }
    if (myTextPaint.textSize <= 0) {
      throw RuntimeException("屏幕太小了")
    }

    val intervalHeight = (ba - dba) / 2f
    // Both title lines share one x that centres TOP 10, so MY lines up with its left edge.
    val x = boxWidth + (ba - top10Width) / 2f
    var top = intervalHeight
    // Subtracting fontMetrics.top puts the tops of the glyphs at the current top instead of the
    // baseline.
    canvas.drawText(myStr, x, top + -myTextPaint.fontMetrics.top, myTextPaint)
    myTextPaint.getTextBounds(myStr, 0, myStr.length, textBoundsRect)
    top += textBoundsRect.height() + intervalHeight

    canvas.drawText(top10Str, x, top + -myTextPaint.fontMetrics.top, myTextPaint)

    myTextPaint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.gilroy), Typeface.NORMAL)

    top = (textBoundsRect.height() + intervalHeight + intervalHeight) * 2
    canvas.drawText(month, x, top + -myTextPaint.fontMetrics.top, monthTextPaint)

    run {
      // top 1
      loadBitmapWithExactSize(imgList[0], boxWidth, boxWidth, config, context).run {
        canvas.drawBitmapWithPool(this, 0f, 0f, null)
      }

      // top 2
      loadBitmapWithExactSize(imgList[1], ba, ba, config, context).run {
        // Top 2 sits directly below the title block in the right column.
        canvas.drawBitmapWithPool(this, boxWidth, ba, null)
      }

      // top 3 - top 8
      run {
        val firstX = 0f
        val firstY = boxWidth
        (2..7).forEach { idx ->
          val row = (idx - 2) % 3
          val col = (idx - 2) / 3
          val x = firstX.toFloat() + row * ba
          val y = firstY + col * ba
          loadBitmapWithExactSize(imgList[idx], ba, ba, config, context).run {
            canvas.drawBitmapWithPool(this, x, y, null)
          }
        }
      }

      // top 9 - top 10
      run {
        val firstX = 0f
        // Top 9 is a small square at the left, and top 10 a large square beside it that reaches
        // the bottom at 2 × width.
        val firstY = boxWidth + ba * 2
        loadBitmapWithExactSize(imgList[8], ba, ba, config, context).run {
          canvas.drawBitmapWithPool(this, firstX, firstY, null)
        }
        loadBitmapWithExactSize(imgList[9], boxWidth, boxWidth, config, context).run {
          canvas.drawBitmapWithPool(this, ba, firstY, null)
        }
      }

      // The signature fills the small square below top 9, at y = 5 × ba, with dba as the nickname
      // width.
      sign(ba, context, nickname, dba, avatar, canvas)
    }

    return destBitmap to hasDefects
  }
}
