/*
 * Maps the list of part responses to an UploadResult carrying the id passed in. The response
 * contents are not inspected, so every chain that succeeds yields the same result.
 */
package com.tencent.blackkey.logs.upload

import com.tencent.qqmusicplayerprocess.network.CommonResponse
import io.reactivex.functions.Function

class UploadResultMapper(private val uploadId: String) : Function<List<CommonResponse>, LogUploadUseCase.UploadResult> {

    override fun apply(t: List<CommonResponse>): LogUploadUseCase.UploadResult {
        return LogUploadUseCase.UploadResult(uploadId)
    }
}
