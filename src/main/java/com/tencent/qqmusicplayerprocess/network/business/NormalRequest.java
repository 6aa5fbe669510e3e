/*
 * Sends a request with the caller's body as is, either text or raw bytes and never null,
 * optionally gzipped and then signed. Returns the response bytes without any decoding.
 */
package com.tencent.qqmusicplayerprocess.network.business;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.module.common.compress.ZipUtils;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.RequestArgs;
import com.tencent.qqmusicplayerprocess.network.base.NetworkResponse;
import com.tencent.qqmusicplayerprocess.network.base.Request;

/**
 * url请求子类
 */
public class NormalRequest extends Request {

    public NormalRequest(RequestArgs args) {
        super(args, false);
        // 初始化请求数据
        String content = args.content;
        byte[] data;
        if (!TextUtils.isEmpty(content)) {
            data = content.getBytes();
        } else if (args.contentByte == null || args.contentByte.length <= 0) {
            data = null;
        } else {
            data = args.contentByte;
        }

        // Unlike CgiRequest, no common params are packed. An empty body becomes a zero-length
        // array, so signing and sending always get an array.
        if (data == null) {
            data = new byte[0];
        }

        if (args.gZipData) {
            data = ZipUtils.gZip(data);
        }

        // Sign
        SignRequestHelper.generate(this, data);

        // 设置请求数据
        setRequestContent(data);
    }

    @Override
    @NonNull
    public CommonResponse parseNetworkResponse(NetworkResponse networkResponse) {
        CommonResponse resp = null;
        if (networkResponse != null) {
            respContentLength = arrayLength(networkResponse.data);
            resp = new CommonResponse(rid, networkResponse.statusCode, args.extra, networkResponse.headers);
            resp.setResponseData(networkResponse.data);
        } else {
            resp = new CommonResponse(rid, -1, args.extra);
        }
        return resp;
    }

}
