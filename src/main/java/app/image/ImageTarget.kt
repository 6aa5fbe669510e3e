package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target that loads a bitmap at the given size and shows it nowhere: subclasses take the
 * bitmap, a failure or a clear as they need.
 */
open class ImageTarget(width: Int, height: Int) : CustomTarget<Bitmap>(width, height) {
  override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
  }

  override fun onLoadCleared(placeholder: Drawable?) {
  }
}
