/*
 * Makes a shareable image of one moo cover. It queries the record by id, gets its display image
 * file, decodes it, and adds a frame carrying the cover's share URL. The result is written as a
 * PNG into the manager's storage. The Response carries both the written file and the record.
 */
package com.tencent.blackkey.frontend.usecase.moocover.usecase

import android.content.Context
import android.graphics.Bitmap
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import com.tencent.blackkey.frontend.usecase.moocover.ShareFrameUtil
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class GenerateMooCoverWithBanner : SingleUseCase<GenerateMooCoverWithBanner.Request, GenerateMooCoverWithBanner.Response>() {

    class Request(val id: Long, val context: Context) : RequestValue
    class Response(val file: File, val data: MooCoverManager.MooCoverGson) : ResponseValue

    override fun execute(request: Request): Single<Response> {
        val mooManager = BaseContext.get().getManager(MooCoverManager::class.java)
        // The steps run in order: query, then image file, then decode, frame, and write. A failure
        // at any step ends the Single with that error.
        return mooManager.query(request.id)
                .flatMap { gson ->
                    mooManager.getImageFileForDisplay(gson)
                            .map { imageFile ->
                                val bitmap = android.graphics.BitmapFactory.decodeFile(imageFile.absolutePath)
                                // The decoded bitmap and the fixed scale number are passed to
                                // ShareFrameUtil.addFrame as they are.
                                val shareImageFrame = ShareFrameUtil.addFrame(request.context, null, bitmap, 0.4626594f, mooManager.mooCoverShareUrl(gson))
                                // The output is named after the source image, so "abc.jpg" becomes
                                // "abc.share.png". Calling again for the same image overwrites
                                // that file.
                                val output = mooManager.storage.getFile("${imageFile.nameWithoutExtension}.share.png")
                                // The use block closes the stream even if compress throws.
                                BufferedOutputStream(FileOutputStream(output)).use {
                                    shareImageFrame.compress(Bitmap.CompressFormat.PNG, 100, it)
                                }
                                Response(output, gson)
                            }
                }
                .subscribeOn(Schedulers.io())
    }

}
