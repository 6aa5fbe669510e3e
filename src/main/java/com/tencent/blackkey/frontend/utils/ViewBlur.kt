/*
 * Renders a view and its visible descendants into a downscaled bitmap, which blur hands to
 * RenderScriptBlur, and can darken a drawable. With hasTextureView, createBitmap paints the tree
 * itself through drawView, so TextureView content read from its bitmap is included. Otherwise it
 * passes the view to ViewBitmapUtil. drawView recurses with one Rect that each call overwrites.
 */
package com.tencent.blackkey.frontend.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.tencent.blackkey.frontend.widget.RenderScriptBlur

fun Drawable.darken(): Drawable {
    // Each colour channel is multiplied by 0x9F/0xFF and nothing is added, so a channel of 200
    // becomes about 124; alpha is left as it is.
    colorFilter = LightingColorFilter(0xFF9F9F9FL.toInt(), 0x000000)
    return this
}

fun View.blur(
    rs: RenderScriptBlur,
    downscale: Float,
    radius: Float,
    hasTextureView: Boolean
): Bitmap {
    return rs.blur(createBitmap(downscale, hasTextureView), radius)
}

fun View.createBitmap(downscale: Float, hasTextureView: Boolean, width: Int, height: Int, filter: (View) -> Boolean = { true }): Bitmap {
    return if (hasTextureView) {
        // The size rounds to the nearest pixel: width 1080 at downscale 0.25 gives 270.5, stored
        // as 270.
        Bitmap.createBitmap(
            (width * downscale + 0.5f).toInt(),
            (height * downscale + 0.5f).toInt(),
            Bitmap.Config.ARGB_4444
        ).apply {
            val canvas = Canvas(this)
            val matrix = Matrix()
            // Scales by the rounded size over the full size, so full-size view coordinates land
            // inside the smaller bitmap.
            matrix.preScale(this.width / width.toFloat(), this.height / height.toFloat())
            canvas.setMatrix(matrix)

            drawView(this@createBitmap, Rect(), this@createBitmap, canvas, filter)
        }
    } else {
        ViewBitmapUtil.getBitmapForView(this, downscale)
    }
}

fun View.createBitmap(downscale: Float, hasTextureView: Boolean, filter: (View) -> Boolean = { true }): Bitmap {
    return createBitmap(downscale, hasTextureView, this.width, this.height, filter)
}

// Draws the visible part of the view tree into the canvas, in the root view's coordinates.
fun drawView(
    rootView: View,
    rect: Rect,
    view: View,
    canvas: Canvas,
    filter: (View) -> Boolean
) {
    if (view.visibility != View.VISIBLE) return
    if (view.alpha == 0f) return

    if (rootView != view) {
        view.getDrawingRect(rect)
        if (rootView is ViewGroup) {
            rootView.offsetDescendantRectToMyCoords(view, rect)
        }

        // A child lying wholly outside the root's bounds is skipped along with its whole subtree.
        if (rect.top >= rootView.height || rect.bottom <= 0 ||
            rect.left >= rootView.width || rect.right <= 0
        ) {
            return
        }
    } else {
        rect.setEmpty()
    }

    // A group paints only through those of its children that pass the filter; its own background
    // is not drawn here.
    if (view is ViewGroup) {
        view.children()
            .filter(filter)
            .forEach { drawView(rootView, rect, it, canvas, filter) }
    } else if (view is TextureView) {
        val bi = view.bitmap
        bi?.let { canvas.drawBitmap(it, rect.left.toFloat(), rect.top.toFloat(), null) }
    } else {
        // The view's cached bitmap is used when present; otherwise the view draws itself, shifted
        // to its place in the root.
        val cache = view.drawingCache
        if (cache != null) {
            canvas.drawBitmap(cache, rect.left.toFloat(), rect.top.toFloat(), null)
        } else {
            canvas.save()
            canvas.translate(rect.left.toFloat(), rect.top.toFloat())
            view.draw(canvas)
            canvas.restore()
        }
    }
}
