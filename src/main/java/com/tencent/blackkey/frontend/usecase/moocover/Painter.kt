/*
 * Holds the drawing helpers shared by the cover creators: decoding a file down to a target box,
 * handing drawn bitmaps back to a Glide BitmapPool, and painting a black signature square with a
 * circular avatar and a wrapped nickname. The shown subclasses clear hasDefects at the start of
 * createBitmap. loadBitmapWithExactSize sets it whenever it falls back to the default image, and
 * the subclass returns it beside the bitmap. sign uses both helpers, so the cropped avatar goes
 * back to the pool once drawn.
 */
package com.tencent.blackkey.frontend.usecase.moocover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.utils.DisplayEnv

import java.io.File

import kotlin.math.roundToInt

abstract class Painter(
  private val bitmapPool: BitmapPool
) : IMooCoverCreator {
  /**
   * Only ever set to true here, so each run must clear it first, and concurrent runs on one
   * instance share it.
   */
  protected var hasDefects = false

  /**
   * Reads only the bounds, then doubles the sample size while both halved dimensions stay at least
   * the target; e.g. 4000x3000 toward 500x500 halves to 2000x1500 and stops at 4 because 1500/4 =
   * 375 < 500.
   */
  private fun calcInSampleSize(file: String, requiredWidth: Float, requiredHeight: Float): Int {
    val options = BitmapFactory.Options()

    var inSampleSize = 1
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(file, options)

    val resolution = options.outHeight to options.outWidth
    val (height, width) = resolution

    if (height > requiredHeight || width > requiredWidth) {
      val halfHeight: Int = height / 2
      val halfWidth: Int = width / 2

      // Calculate the largest inSampleSize value that is a power of 2 and keeps both
      // height and width larger than the requested height and width.
      while (
        halfHeight / inSampleSize >= requiredHeight
        && halfWidth / inSampleSize >= requiredWidth
      ) {
        inSampleSize *= 2
      }
    }
    return inSampleSize
  }

  /**
   * The bitmap goes to the pool even when the block throws, so callers must not touch it
   * afterwards.
   */
  private inline fun withPool(bitmap: Bitmap, block: (Bitmap) -> Unit) {
    try {
      block(bitmap)
    } finally {
      bitmapPool.put(bitmap)
    }
  }

  protected fun Canvas.drawBitmapWithPool(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
    withPool(bitmap) {
      drawBitmap(bitmap, left, top, paint)
    }
  }

  /**
   * Produces a bitmap fitted inside the box with its aspect ratio kept, so one side may come out
   * shorter than the box.
   */
  protected fun loadBitmapWithExactSize(file: File, boxWidth: Float, boxHeight: Float, config: Bitmap.Config, context: Context): Bitmap {
    val sampleSize = calcInSampleSize(file.absolutePath, boxWidth, boxHeight)

    val decodePath = file.absolutePath
    val rawBitmap = BitmapFactory.decodeFile(
      decodePath,
      BitmapFactory.Options().apply {
        if (sampleSize > 1) {
          inSampleSize = sampleSize
        }
        inPreferredConfig = config
      }).let { bitmap ->
      if (bitmap != null) {
        return@let bitmap
      } else {
        hasDefects = true
        return@let BitmapFactory.decodeResource(context.resources, R.drawable.pic_default_square_dark)
      }
    }

    // 进一步精与Box同大小
    val matrix = Matrix()
    // CENTER fitting applies one uniform scale, the smaller of the two ratios; e.g. 800x600 into a
    // 400x400 box scales by 0.5 to 400x300.
    matrix.setRectToRect(RectF(0f, 0f, rawBitmap.width.toFloat(), rawBitmap.height.toFloat()), RectF(0f, 0f, boxWidth, boxHeight), Matrix.ScaleToFit.CENTER)
    val matrixValues = FloatArray(9).apply {
      matrix.getValues(this)
    }

    // Indices 0 and 4 are the x and y scale; the translation is ignored because only the size
    // matters.
    val width = (matrixValues[0] * rawBitmap.width).roundToInt()
    val height = (matrixValues[4] * rawBitmap.height).roundToInt()

    val scaledBitmap = Bitmap.createScaledBitmap(rawBitmap, width, height, true).also {
      // createScaledBitmap can return the same bitmap when the size is unchanged, so only a
      // replaced source is recycled.
      if (it != rawBitmap) {
        rawBitmap.recycle()
      }
    }
    return scaledBitmap
  }

  /**
   * Draws a black square of side smallPicWidth at x 0, five widths down, with the avatar centred
   * horizontally and the nickname below it.
   */
  protected fun sign(smallPicWidth: Float, context: Context, nickname: String, contentSafeWidth: Float, avatar: File, canvas: Canvas) {
    // A 360 px square gives a 120 px avatar and 40 px text.
    val avatarSize = smallPicWidth / 3f
    val spaceBetweenAvatarAndName = DisplayEnv.dpToPx(3f)

    val nicknameTextView = TextView(context).apply {
      setTextColor(Color.WHITE)
      setTextSize(TypedValue.COMPLEX_UNIT_PX, avatarSize / 3f)
      gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
      textAlignment = View.TEXT_ALIGNMENT_GRAVITY
      maxLines = 2
      ellipsize = TextUtils.TruncateAt.END
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      text = nickname
      // AT_MOST caps both dimensions at the content-safe width, so long names wrap to two lines
      // and end in an ellipsis; layout sizes the parentless view so draw works.
      measure(
        View.MeasureSpec.makeMeasureSpec(contentSafeWidth.roundToInt(), View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(contentSafeWidth.roundToInt(), View.MeasureSpec.AT_MOST)
      )
      layout(0, 0, measuredWidth, measuredHeight)
    }

    val totalSignWidth = avatarSize + spaceBetweenAvatarAndName + nicknameTextView.height
    // The leftover height of the stack is split evenly above and below; all margins clamp at 0
    // when content is larger than the square.
    val marginLeftAndRight = Math.max(0f, (smallPicWidth - totalSignWidth) / 2)
    val avatarMargin = Math.max(0f, (smallPicWidth - avatarSize) / 2)
    val nicknameMargin = Math.max(0f, (smallPicWidth - nicknameTextView.width) / 2)

    // The avatar is decoded as ARGB_4444 and cropped to a circle at the rounded avatarSize.
    val avatarBitmap = loadBitmapWithExactSize(avatar, avatarSize, avatarSize, Bitmap.Config.ARGB_4444, context).let {
      TransformationUtils.circleCrop(bitmapPool, it, avatarSize.roundToInt(), avatarSize.roundToInt())
    }

    // draw on
    canvas.apply {
      // background
      run {
        val top = smallPicWidth * 5
        drawRect(0f, top, smallPicWidth, top + smallPicWidth, Paint().apply {
          color = Color.BLACK
        })
      }

      var top = smallPicWidth * 5 + marginLeftAndRight
      drawBitmapWithPool(avatarBitmap, avatarMargin, top, null)
      top += avatarSize + spaceBetweenAvatarAndName
      // The TextView draws at its own origin, so the canvas is moved to the name position and left
      // there.
      translate(nicknameMargin, top)
      nicknameTextView.draw(this)
    }
  }
}
