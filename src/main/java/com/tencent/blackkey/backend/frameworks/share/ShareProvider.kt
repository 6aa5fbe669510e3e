/*
 * A share service that reports itself unavailable and disabled. It puts share requests in a "tmp"
 * directory on SD card storage, hands thumbnail loading to BitmapLoader and turns every file into
 * Uri.EMPTY.
 */
package com.tencent.blackkey.backend.frameworks.share

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.tencent.blackkey.backend.frameworks.share.image.BitmapLoader
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import io.reactivex.Single
import java.io.File

@Implementation
class ShareProvider : ShareService {
    override fun isAvailable(): Boolean = false

    override fun isEnabled(): Boolean = false

    override fun createShareRequest(modular: ModularContext): StorageDir {
        return modular.storage.getDir(StorageType.SDCARD, "tmp")
    }

    override fun loadThumbnail(context: Context, url: String, size: Int): Single<Bitmap> {
        // The bitmap is recycled right after success, so callers must finish using it within their
        // onSuccess.
        return BitmapLoader.loadBitmap(context, url, size)
    }

    override fun toFileUri(context: Context, path: File): Uri {
        return Uri.EMPTY
    }
}
