/*
 * Shared helpers for cover images. One decodes an image file, downsampled and then scaled to fit a
 * box. The other composes a black square holding a round avatar and up to two lines of white text.
 * usedDefaultBitmap records whether any decode fell back to the bundled default picture, so
 * subclasses reset it before building and report it afterwards. Bitmaps drawn once go back to the
 * bitmap pool right after drawing.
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
import com.tencent.blackkey.frontend.utils.DisplayUtils
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

abstract class MooCoverBase(private val bitmapPool: BitmapPool) : MooCover {
    protected var usedDefaultBitmap = false

    protected fun loadScaledBitmap(file: File, width: Float, height: Float, inPreferredConfig: Bitmap.Config, context: Context): Bitmap {
        val absolutePath = file.absolutePath
        // A power-of-two reduction is applied during decoding first. The result is then rescaled
        // exactly so it fits inside width by height with its aspect ratio kept.
        val sampleSize = calculateSampleSize(absolutePath, width, height)
        val options = BitmapFactory.Options()
        if (sampleSize > 1) {
            options.inSampleSize = sampleSize
        }
        options.inPreferredConfig = inPreferredConfig
        // 解码失败时使用默认图，并同样缩放
        val bitmap = BitmapFactory.decodeFile(absolutePath, options) ?: run {
            usedDefaultBitmap = true
            // The default picture is decoded without the options, so neither inSampleSize nor
            // inPreferredConfig applies to it.
            BitmapFactory.decodeResource(context.resources, R.drawable.pic_default_square_dark)
        }

        val matrix = Matrix()
        matrix.setRectToRect(
            RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0.0f, 0.0f, width, height),
            Matrix.ScaleToFit.CENTER
        )
        // ScaleToFit.CENTER gives a uniform scale, read from f[0] (x) and f[4] (y). For example, a
        // 400x200 image fitted into 100x100 scales by 0.25 to 100x50.
        val f = FloatArray(9)
        matrix.getValues(f)

        val createScaledBitmap = bitmap.let {
            Bitmap.createScaledBitmap(it, (it.width * f[0]).roundToInt(), (it.height * f[4]).roundToInt(), true)
        }
        return createScaledBitmap.apply {
            // createScaledBitmap can return the source itself when the size is unchanged, so the
            // source is recycled only when a new bitmap was made.
            if (this != bitmap)
                bitmap.recycle()
        }
    }

    protected fun drawCoverContent(
            size: Float,
            context: Context,
            text: String,
            maxSize: Float,
            avatarFile: File,
            canvas: Canvas
    ) {
        // The avatar is a third of size and the text a third of that; for example, size 300 gives
        // a 100 avatar and 33.3 px text.
        val mainSize = size / 3.0f
        val paddingDp = DisplayUtils.dpToPx(3.0f)
        val textView = TextView(context).apply {
            setTextColor(-1)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mainSize / 3.0f)
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.text = text
            val sizeIncludingJukeboxLogo = maxSize.roundToInt()
            // The text view is measured AT_MOST maxSize in both directions and then laid out, so
            // its width and height are real before they are used for centring.
            measure(View.MeasureSpec.makeMeasureSpec(sizeIncludingJukeboxLogo, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(sizeIncludingJukeboxLogo, View.MeasureSpec.AT_MOST))
            layout(0, 0, measuredWidth, measuredHeight)
        }

        // 头像 + 间距 + 文字整体在方块内居中
        val compoundHeight = mainSize + paddingDp + textView.height
        // The offsets are clamped at 0, so content larger than the square starts at its top or
        // left edge instead of outside it.
        val deltaGeneralVertical = max(0f, (size - compoundHeight) / 2f)
        val deltaGeneralHorizontal = max(0f, (size - mainSize) / 2)
        val deltaTextHorizontal = max(0f, (size - textView.width) / 2f)

        val bitmap = loadScaledBitmap(avatarFile, mainSize, mainSize, Bitmap.Config.ARGB_4444, context)
        val avatarBitmap = bitmap.let { TransformationUtils.circleCrop(bitmapPool, it, mainSize.roundToInt(), mainSize.roundToInt()) }

        // 黑色方块位于纵向 5 倍 size 处
        val blackFrameHeight = size * 5
        val bitmapBlack = Paint().apply { color = Color.BLACK }
        canvas.drawRect(0f, blackFrameHeight, size, blackFrameHeight + size, bitmapBlack)

        val deltaVertical = blackFrameHeight + deltaGeneralVertical
        drawBitmapAndRecycle(canvas, avatarBitmap, deltaGeneralHorizontal, deltaVertical, null)
        // The canvas is translated and not restored, so the caller's canvas keeps this offset
        // after the method returns.
        canvas.translate(deltaTextHorizontal, deltaVertical + mainSize + paddingDp)
        textView.draw(canvas)
    }

    protected fun drawBitmapAndRecycle(canvas: Canvas, bitmap: Bitmap, x: Float, y: Float, paint: Paint?) {
        try {
            canvas.drawBitmap(bitmap, x, y, paint)
        } finally {
            // The bitmap goes back to the pool even if drawing throws, so callers must not use it
            // afterwards.
            bitmapPool.put(bitmap)
        }
    }

    // 计算 2 的幂次采样率，使解码尺寸不小于目标尺寸
    private fun calculateSampleSize(path: String, width: Float, height: Float): Int
    {
        var sampleSize = 1
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // With inJustDecodeBounds set, only the dimensions are read and no pixels are allocated.
        // If the bounds cannot be read, the size check below fails and 1 is returned.
        BitmapFactory.decodeFile(path, options)
        val outMaxDimension = options.outHeight
        val outWidth = options.outWidth
        val targetMinDimension = height
        val targetWidth = width
        if (outMaxDimension > targetMinDimension || outWidth > targetWidth) {
            var newHalfHeight = outMaxDimension / 2
            val newHalfWidth = outWidth / 2
            // For example, a 4000x3000 file with a 300x300 target starts from halves of 2000 and
            // 1500. The sample size doubles to 8, where 1500 / 8 = 187 falls below 300. The
            // decoded image is then 500x375, still no smaller than the target.
            while (newHalfHeight / sampleSize >= targetMinDimension && newHalfWidth / sampleSize >= targetWidth) {
                sampleSize *= 2
            }
        }
        return sampleSize
    }
}
