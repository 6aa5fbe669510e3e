/*
 * Builds a shareable image for one cover. The chain queries the cover by id, gets its display
 * image file, decodes it, draws JukeboxLogoWatermark over it with the cover's share URL, and
 * writes the result as a PNG into the manager's storage. The whole chain is subscribed on the io
 * scheduler, so the query, decoding and compression do not start on the subscribing thread. The
 * response carries both the written file and the cover.
 */
package com.tencent.blackkey.frontend.usecase.moocover.query

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.frontend.usecase.moocover.JukeboxLogoWatermark
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.File

class CoverShareUseCase : SingleUseCase<CoverShareUseCase.CoverShareRequest, CoverShareUseCase.CoverShareResponse>() {

    override fun execute(request: CoverShareRequest): Single<CoverShareResponse> {
        val coverManager = BaseContext.getInstance().loadManager(MooCoverManager::class.java)
        // flatMap is used because getImageFileForDisplay itself returns a Single. The mapper needs
        // both the manager and the request's context.
        return coverManager.query(request.coverId)
                .flatMap(ShareImageMapper(coverManager, request))
                .subscribeOn(Schedulers.io())
    }

    /**
     * The context is held for the life of the chain, because the watermark step needs it.
     */
    class CoverShareRequest(val coverId: Long, val context: Context) : RequestValue

    class CoverShareResponse(val shareFile: File, val cover: MooCoverManager.MooCoverGson) : ResponseValue

    companion object {
        private class ShareImageMapper(private val manager: MooCoverManager, private val request: CoverShareRequest)
            : Function<MooCoverManager.MooCoverGson, Single<CoverShareResponse>> {

            override fun apply(cover: MooCoverManager.MooCoverGson): Single<CoverShareResponse> {
                return manager.getImageFileForDisplay(cover)
                        .map {
                            // Render the share image and store it as "<name>.share.png" in the cover storage.
                            val sourceImg = BitmapFactory.decodeFile(it.absolutePath)
                            val targetImg = JukeboxLogoWatermark.addWatermark(request.context, null, sourceImg, 0.4626594f, manager.mooCoverShareUrl(cover))
                            // The name is derived from the display file. For example, "abc.jpg"
                            // becomes "abc.share.png". Repeated shares of the same cover write to
                            // the same path.
                            val targetImgFile = manager.storage.getFile("${it.nameWithoutExtension}.share.png")
                            // use closes the buffered stream even if compress throws. For PNG the
                            // quality value 100 has no effect, because the format is lossless.
                            targetImgFile.outputStream().buffered().use { output ->
                                targetImg.compress(Bitmap.CompressFormat.PNG, 100, output)
                            }
                            CoverShareResponse(targetImgFile, cover)
                        }
            }
        }
    }
}
