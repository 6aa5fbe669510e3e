package com.tencent.blackkey.frontend.widget

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * Gaussian blur of bitmaps with RenderScript's intrinsic blur. The radius is clamped to what the
 * intrinsic takes (over 0, up to 25 pixels). [destroy] frees the script.
 */
class RenderScriptBlur private constructor(context: Context) {

    private val rs: RenderScript = RenderScript.create(context.applicationContext ?: context)
    private val script: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

    /** A blurred copy of [bitmap]. */
    fun blur(bitmap: Bitmap, radius: Float): Bitmap {
        val source = if (bitmap.config == Bitmap.Config.ARGB_8888) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, false)
        val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val input = Allocation.createFromBitmap(rs, source)
        val out = Allocation.createFromBitmap(rs, output)
        script.setRadius(radius.coerceIn(0.1f, 25f))
        script.setInput(input)
        script.forEach(out)
        out.copyTo(output)
        input.destroy()
        out.destroy()
        return output
    }

    fun destroy() {
        script.destroy()
        rs.destroy()
    }

    companion object {
        @JvmStatic
        fun create(context: Context): RenderScriptBlur = RenderScriptBlur(context)
    }
}
