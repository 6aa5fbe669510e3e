/*
 * Loads images through Glide and re-encodes them as bytes with Bitmap.compress at a given format
 * and quality. The two thumbnail loaders return Glide futures at LOW priority for callers to wait
 * on. The compress methods load at IMMEDIATE priority into a target that hands the encoded bytes
 * to either a SafeResult or a callback.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import app.channel.SafeResult
import app.media.picker.model.option.ThumbnailOption
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.transition.Transition
import io.flutter.plugin.common.MethodChannel.Result
import java.io.ByteArrayOutputStream
import java.io.File

object ImageCompressor {

  private class ByteArrayTarget(
      private val format: Bitmap.CompressFormat,
      private val quality: Int,
      private val function: (ByteArray?) -> Unit,
      width: Int, height: Int
  ) : ImageTarget(width, height) {
    /**
     * ByteArrayTarget does not override onLoadCleared, so only a failed load passes null to the
     * callback.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) = function(null)
    /**
     * Calls the superclass first, then encodes the whole bitmap in memory, with quality being the
     * value handed to Bitmap.compress.
     */
    override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
      super.onResourceReady(resource, glideAnimation)
      val baos = ByteArrayOutputStream()
      resource.compress(format, quality, baos)
      function(baos.toByteArray())
    }
  }

  private class ResultTarget(
      private val format: Bitmap.CompressFormat,
      private val quality: Int,
      private val result: SafeResult,
      width: Int, height: Int
  ) : ImageTarget(width, height) {
    /**
     * A clear and a failure both reply null. Because SafeResult keeps only the first reply, a
     * clear that follows a successful load sends nothing more to Flutter.
     */
    override fun onLoadCleared(placeholder: Drawable?) = result.success(null)
    override fun onLoadFailed(errorDrawable: Drawable?) = result.success(null)
    override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
      super.onResourceReady(resource, glideAnimation)
      val baos = ByteArrayOutputStream()
      resource.compress(format, quality, baos)
      result.success(baos.toByteArray())
    }
  }

  fun clearMemory(context: Context): Unit = Glide.get(context).clearMemory()

  fun loadThumbnailPath(context: Context, path: String, thumbLoadOption: ThumbnailOption)
      : FutureTarget<Bitmap> {
    // The returned FutureTarget is sized to the option's width and height, and a caller that calls
    // get() blocks until the bitmap is ready.
    return Glide.with(context).asBitmap().priority(Priority.LOW).load(path)
        .submit(thumbLoadOption.width, thumbLoadOption.height)
  }

  fun loadThumbnailUri(context: Context, uri: Uri, thumbLoadOption: ThumbnailOption)
      : FutureTarget<Bitmap> {
    return Glide.with(context).asBitmap().priority(Priority.LOW).load(uri)
        .submit(thumbLoadOption.width, thumbLoadOption.height)
  }

  fun compressFileToResult(
      context: Context,
      path: String,
      width: Int,
      height: Int,
      format: Bitmap.CompressFormat,
      quality: Int,
      result: Result
  ) {
    // Whichever of ready, failed or cleared fires first becomes the only reply, delivered on the
    // main thread.
    val safeResult = SafeResult(result)
    Glide.with(context).asBitmap().load(File(path)).priority(Priority.IMMEDIATE)
        .into(ResultTarget(format, quality, safeResult, width, height))
  }

  fun compressUriToBytes(
      context: Context,
      uri: Uri,
      width: Int,
      height: Int,
      format: Bitmap.CompressFormat,
      quality: Int,
      function: (ByteArray?) -> Unit
  ) {
    Glide.with(context)
        .asBitmap()
        .load(uri)
        .priority(Priority.IMMEDIATE)
        .into(ByteArrayTarget(format, quality, function, width, height))
  }
}
