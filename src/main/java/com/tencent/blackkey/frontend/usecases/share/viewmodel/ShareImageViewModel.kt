package com.tencent.blackkey.frontend.usecases.share.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.component.song.SongId
import java.io.File

/**
 * Image share: the image already exists (a jukebox screenshot of [songId], or a general image),
 * so the screen starts at Generated with it as the shared file.
 */
class ShareImageViewModel(
    application: Application,
    override val type: Type,
    imagePath: String,
    val songId: SongId?,
    /** The general image's content type, -1 for a jukebox image. */
    val contentType: Int = -1
) : ShareJukeboxBaseViewModel(application) {

    class ShareJukeboxImageViewModelFactory(private val path: String, private val songId: SongId) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ShareImageViewModel(BaseContext.instance().application, Type.JukeboxImage, path, songId) as T
    }

    init {
        onGenerated(File(imagePath))
    }
}
