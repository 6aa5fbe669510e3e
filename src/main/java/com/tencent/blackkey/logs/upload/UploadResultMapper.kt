package com.tencent.blackkey.logs.upload

import com.tencent.qqmusicplayerprocess.network.CommonResponse
import i.b.j0.i_2

class UploadResultMapper(private val uploadId: String) : i_2<List<CommonResponse>, LogUploadUseCase.UploadResult> {

    override fun apply(t: List<CommonResponse>): LogUploadUseCase.UploadResult {
        return LogUploadUseCase.UploadResult(uploadId)
    }
}
