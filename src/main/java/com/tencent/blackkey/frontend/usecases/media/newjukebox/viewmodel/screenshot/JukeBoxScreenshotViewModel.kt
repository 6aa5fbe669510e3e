package com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.screenshot

import androidx.databinding.BaseObservable

/**
 * The now-playing page's screenshot sheet (juke_box_screenshot_sheet): the picture of the page
 * that is shared, by its path or url.
 */
class JukeBoxScreenshotViewModel(@JvmField val screenshotUrl: String?) : BaseObservable()
