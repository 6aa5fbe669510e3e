/*
 * Gives the share module its storage location, thumbnail loading and file-to-Uri conversion, and
 * reports the share service as always available and enabled.
 */
package com.tencent.blackkey.share.impl

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.tencent.blackkey.backend.frameworks.share.ShareService
import com.tencent.blackkey.backend.frameworks.share.image.BitmapLoader
import com.tencent.blackkey.common.frameworks.moduler.Implementation
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.storage.StorageDir
import com.tencent.blackkey.storage.StorageType
import java.io.File

@Implementation
class ShareImpl : ShareService {
    override fun isAvailable() = true

    override fun isEnabled() = true

    override fun createShareRequest(modularContext: ModularContext): StorageDir {
        // The returned directory is the Images/tmp folder on external storage, so files to be
        // shared are expected to be written there.
        return modularContext.storage.dirOf(StorageType.EXTERNAL, "Images/tmp")
    }

    override fun loadThumbnail(context: Context, fileUrl: String, size: Int): io.reactivex.Single<Bitmap> {
        return BitmapLoader.loadBitmap(context, fileUrl, size)
    }

    override fun toFileUri(context: Context, file: File): Uri {
        // The authority string must match a FileProvider declared for the app, and FileProvider
        // rejects files that lie outside the paths it is configured to serve.
        return FileProvider.getUriForFile(
                context,
                "com.tencent.blackkey.fileprovider",
                file
        )
    }
}
