/*
 * Builds the outgoing body for a plain body request when it is constructed, then wraps the raw
 * HTTP result in a CommonResponse. The body comes from the cache key if there is one, otherwise
 * from the request's own bytes, and is gzip-compressed when forceCommon is set. It is signed and
 * stored with setResponseBody; the executor later writes that stored array as the POST payload.
 */
package com.tencent.qqmusicplayerprocess.network.cgi;

import android.text.TextUtils;

import com.tencent.qqmusic.zip.ZipUtils;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2;
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2;
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse;

public class BodyRequest extends BaseRequest2 {

    public BodyRequest(NetworkRequest2 request) {
        super(request, false);
        byte[] requestBody;

        String cacheKey = request.cacheKey;
        if (!TextUtils.isEmpty(cacheKey)) {
            requestBody = cacheKey.getBytes();
        } else if (request.body != null && request.body.length > 0) {
            requestBody = request.body;
        } else {
            requestBody = null;
        }
        // A missing body becomes an empty array, so signing, compression and the later
        // payload.length check never see null.
        if (requestBody == null) requestBody = new byte[0];
        if (request.forceCommon) {
            // Compression comes before signing, so the signature is computed over the exact bytes
            // stored and later sent.
            requestBody = ZipUtils.compress(requestBody);
            request.putParam("Content-Encoding", "gzip");
        }
        SignRequestHelper.generateSign(this, requestBody);
        setResponseBody(requestBody);
    }

    @Override
    public CommonResponse deliverResponse(NetworkResponse response) {
        CommonResponse result;
        if (response != null) {
            errorCount = lengthOf(response.data);
            final int statusCode = response.statusCode;
            result = new CommonResponse(requestId, statusCode, params.extras, response.headers);
            result.setBody(response.data);
            result.message = response.requestUrl;
        } else {
            // With no response there are no headers or body, and the status code is -1.
            result = new CommonResponse(requestId, -1, params.extras);
        }
        return result;
    }
}
