/*
 * Opens an in-app media picker through a Portal route and returns the chosen file paths as an
 * RxJava Observable of string arrays. A Builder collects the context, picture limit, preview flag
 * and mode, and its build() checks the limit against the mode before constructing the selector.
 * select() first sets up the shared ImagePicker configuration if it is not yet initialized, giving
 * it a Glide-backed image loader and a cover-cache path generator. It then launches the picker for
 * either videos or pictures and filters out results that carry no paths.
 */
package com.tencent.blackkey.frontend.adapters.medieselector

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tencent.blackkey.common.frameworks.store.StoreConfig
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.frontend.adapters.glide.statistics.intoWithMonitor
import com.tencent.picker.ImageLoader
import com.tencent.picker.ImagePicker
import com.tencent.picker.PickerConfigBuilder
import com.tencent.portal.Portal
import com.tencent.portal.Response
import io.reactivex.Observable
import java.io.File

/**
 * The constructor is private, so instances come only from Builder.build(), and every field below
 * is copied from an already validated builder.
 */
class MediaSelector private constructor(builder: MediaSelector.Builder) {

    private val context: Context = builder.context

    /**
     * Positive in picture mode and zero in video mode, as build() enforces.
     */
    private val maxPictureCount: Int = builder.maxPictureCount

    private val selectorMode: Mode = builder.selectorMode

    /**
     * Passed to the picker under NO_PREVIEW, and only in picture mode.
     */
    private val noPreviewWhileSelectOnePic: Boolean = builder.noPreviewWhileSelectOnePic

    /**
     * These keys name the Portal parameters sent to the picker and the extras read back from its
     * result.
     */
    companion object {
        private const val TAG = "MediaSelector"
        private const val COUNT = "count"
        private const val IMAGES = "images"
        private const val VIDEOS = "videos"
        private const val CHOOSE_VIDEO = "choose_video"
        private const val NO_PREVIEW = "noPreviewWhileSelectOnePic"

        private fun with(context: Context) = Builder(context)
    }

    enum class Mode {
        SELECT_VIDEO,
        SELECT_PICTURES
    }

    /**
     * Each setter returns this so calls can be chained; the properties can be read from outside
     * but are changed only through these setters.
     */
    class Builder(context: Context) {
        val context: Context = context
        var maxPictureCount = 0
            private set
        var noPreviewWhileSelectOnePic = false
            private set
        var selectorMode = Mode.SELECT_PICTURES
            private set

        private fun maxPictureCount(maxPictureCount: Int): Builder {
            this.maxPictureCount = maxPictureCount
            return this
        }

        private fun noPreviewWhileSelectOnePic(noPreviewWhileSelectOnePic: Boolean): Builder {
            this.noPreviewWhileSelectOnePic = noPreviewWhileSelectOnePic
            return this
        }

        private fun selectorMode(selectorMode: Mode): Builder {
            this.selectorMode = selectorMode
            return this
        }

        private fun build(): MediaSelector {
            if (context == null) {
                throw IllegalArgumentException("context == null")
            }

            // For example, SELECT_PICTURES with a count of 0 throws here, SELECT_VIDEO with a
            // count of 3 throws below, and SELECT_VIDEO with 0 passes.
            if (maxPictureCount <= 0 && selectorMode == Mode.SELECT_PICTURES) {
                throw IllegalArgumentException("maxPictureCount could not <= 0")
            }

            if (selectorMode == Mode.SELECT_VIDEO && maxPictureCount > 0) {
                throw IllegalArgumentException("maxPictureCount could not be set when selectorMode == Mode.SELECT_VIDEO")
            }

            return MediaSelector(this)
        }

        private fun select() = build().select()
    }

    fun select(): Observable<Array<String>> {
        // ImagePicker.get() returns one shared configuration, so only the first select() installs
        // the loader and later selectors reuse it.
        val config = ImagePicker.get()

        if (!config.isInitialized) {
            val newConfig = PickerConfigBuilder.builder().imageLoader(object : ImageLoader {
                override fun load(context: Context, imageView: ImageView, width: Int, height: Int, url: String) {
                    Logger.i(TAG, "load url=%s,width=%d,height=%d", url, width, height)

                    // Width and height are only logged; Glide loads the URL into the view through
                    // the monitoring extension.
                    val requestBuilder = Glide.with(context).load(url)
                    requestBuilder.intoWithMonitor(imageView)
                }

                override fun createCoverCachePath(originVideoPath: String): String {
                    Logger.i(TAG, "createCoverCachePath origin=%s", originVideoPath)
                    var outName: String? = null
                    if (!TextUtils.isEmpty(originVideoPath)) {
                        // The name is everything after the first separator, so "/sdcard/a.mp4"
                        // gives index 0 and "sdcard/a.mp4". For an empty path or one without a
                        // separator, outName stays null and the !! below throws
                        // NullPointerException.
                        val index = originVideoPath.indexOf(File.separator)
                        if (index >= 0) {
                            outName = originVideoPath.substring(index + 1, originVideoPath.length)
                        }
                    }

                    return StoreConfig.TEMP_IMG.mkfile(outName!!).absolutePath
                }
            }).build()

            ImagePicker.get().init(newConfig)
        }

        // In video mode, observeOn moves the map and everything downstream onto the io scheduler;
        // the picture branch has no such switch.
        return if (selectorMode == Mode.SELECT_VIDEO) {
            Portal.from(context).url("portal://blackkey/picture-selector")
                    .param(CHOOSE_VIDEO, true)
                    .forActivityResult()
                    .launch()
                    .filter { isVideoSelectedResponseValid(it) }
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map { it.data().getStringArrayExtra(VIDEOS) }
        } else {
            Portal.from(context).url("portal://blackkey/picture-selector")
                    .param(COUNT, maxPictureCount)
                    .param(NO_PREVIEW, noPreviewWhileSelectOnePic)
                    .forActivityResult()
                    .launch()
                    .filter {
                        // A null or empty IMAGES array is dropped here, so the subscriber receives
                        // no item instead of an empty array.
                        it.data() != null && it.data().getStringArrayExtra(IMAGES) != null &&
                                it.data().getStringArrayExtra(IMAGES)!!.isNotEmpty()
                    }
                    .map { it.data().getStringArrayExtra(IMAGES) }
        }
    }

    /**
     * Builds the same loader configuration as select(), but calls init without first checking
     * isInitialized.
     */
    private fun initMediaSelector() {
        val config = PickerConfigBuilder.builder().imageLoader(object : ImageLoader {
            override fun load(context: Context, imageView: ImageView, width: Int, height: Int, url: String) {
                Logger.i(TAG, "load url=%s,width=%d,height=%d", url, width, height)

                val requestBuilder = Glide.with(context).load(url)
                requestBuilder.intoWithMonitor(imageView)
            }

            override fun createCoverCachePath(originVideoPath: String): String {
                Logger.i(TAG, "createCoverCachePath origin=%s", originVideoPath)
                var outName: String? = null
                if (!TextUtils.isEmpty(originVideoPath)) {
                    val index = originVideoPath.indexOf(File.separator)
                    if (index >= 0) {
                        outName = originVideoPath.substring(index + 1, originVideoPath.length)
                    }
                }

                return StoreConfig.TEMP_IMG.mkfile(outName!!).absolutePath
            }
        }).build()

        ImagePicker.get().init(config)
    }

    /**
     * Same chain as the picture branch of select().
     */
    private fun selectPictures(): Observable<Array<String>> {
        return Portal.from(context).url("portal://blackkey/picture-selector")
                .param(COUNT, maxPictureCount)
                .param(NO_PREVIEW, noPreviewWhileSelectOnePic)
                .forActivityResult()
                .launch()
                .filter {
                    it.data() != null && it.data().getStringArrayExtra(IMAGES) != null &&
                            it.data().getStringArrayExtra(IMAGES)!!.isNotEmpty()
                }
                .map { it.data().getStringArrayExtra(IMAGES) }
    }

    /**
     * Same chain as the video branch of select(), including the switch to the io scheduler.
     */
    private fun selectVideo(): Observable<Array<String>> {
        return Portal.from(context).url("portal://blackkey/picture-selector")
                .param(CHOOSE_VIDEO, true)
                .forActivityResult()
                .launch()
                .filter { isVideoSelectedResponseValid(it) }
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map { it.data().getStringArrayExtra(VIDEOS) }
    }

    /**
     * Only checks for null, so unlike the picture filter, an empty VIDEOS array is passed through.
     */
    private fun isVideoSelectedResponseValid(response: Response?) =
            response?.data() != null && response.data().getStringArrayExtra(VIDEOS) != null
}
