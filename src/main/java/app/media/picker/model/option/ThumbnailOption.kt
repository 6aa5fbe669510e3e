package app.media.picker.model.option

/** The size, in pixels, that the picker loads a thumbnail at. */
data class ThumbnailOption(val width: Int, val height: Int)
