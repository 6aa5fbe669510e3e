/*
 * Converts URLs between long and short form through a single CGI request. convertUrl builds a
 * UrlConvertRequest holding the request type, a qrcode value of 0 and the encoded URL, then sends
 * it with MusicRequest. It reports back through GetUrlListener: onGet with the returned url, or
 * onError with a code. The listener-based shorten and expand methods only fix the request type.
 * The Single variant turns any error back into the original URL.
 */
package com.tencent.blackkey.backend.frameworks.urlshorten;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.tencent.blackkey.backend.frameworks.network.cgi.CgiCommands;
import com.tencent.blackkey.backend.frameworks.network.request.CgiRequestCallback;
import com.tencent.blackkey.backend.frameworks.network.request.CommonRequest;
import com.tencent.blackkey.backend.frameworks.network.request.CommonResponse;
import com.tencent.blackkey.backend.frameworks.network.request.ResponseBase;
import com.tencent.blackkey.backend.frameworks.network.request.module.request.MusicRequest;
import com.tencent.blackkey.common.utils.UrlTools;
import com.tencent.blackkey.component.logging.Logger;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

public final class UrlConvertProtocol {
    private static final String TAG = "UrlConvertProtocol";

    /**
     * Wraps the long-to-short conversion in a Single that does not fail. A listener onError
     * becomes an Exception carrying the code, and onErrorReturn logs it and replaces it with the
     * input url. Nothing is sent until the Single is subscribed, and each subscription runs
     * convertUrl again.
     */
    private static Single<String> shortenUrl(final String url) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public final void subscribe(final SingleEmitter<String> emitter) {
                UrlConvertProtocol.convertUrl(url, RequestType.LONG_TO_SHORT, new GetUrlListener() {
                    @Override
                    public final void onGet(String s) {
                        emitter.onSuccess(s);
                    }

                    @Override
                    public final void onError(int errorCode) {
                        emitter.onError(new Exception("loadShortUrl onError errorCode:" + errorCode));
                    }
                });
            }
        }).onErrorReturn(new Function<Throwable, String>() {
            // Example: onError(1200001) becomes the message 'loadShortUrl onError
            // errorCode:1200001'. That message is logged, and the subscriber receives the
            // unchanged long url.
            @Override
            public final String apply(Throwable throwable) throws Exception {
                Logger.e(TAG, "[shortenUrl] failed", throwable);
                return url;
            }
        });
    }

    public static void shortenUrl(String url, GetUrlListener listener) {
        convertUrl(url, RequestType.LONG_TO_SHORT, listener);
    }

    private static void expandUrl(String url, GetUrlListener listener) {
        convertUrl(url, RequestType.SHORT_TO_LONG, listener);
    }

    /**
     * reqType should be one of the RequestType values. The URL goes through UrlTools.encode before
     * it is stored in the request.
     */
    public static void convertUrl(String url, int reqType, final GetUrlListener listener) {
        CommonRequest request = new UrlConvertRequest(205361801);
        request.putInt(RequestArgs.REQ_TYPE, reqType);
        // The qrcode argument is sent as NO_CONVERT, that is 0, whatever reqType is.
        request.putInt(RequestArgs.QRC_CODE, RequestType.NO_CONVERT);
        request.putString(RequestArgs.URL, UrlTools.encode(url), false);

        // The cast in onSuccess relies on this callback being built with UrlConvertResp.class.
        MusicRequest.send(MusicRequest.cgi(CgiCommands.URL_CONVERT).params(request), new CgiRequestCallback(UrlConvertResp.class) {
            @Override
            public final void onSuccess(@NonNull ResponseBase responseBase) {
                UrlConvertResp resp = (UrlConvertResp) responseBase;
                // A success with no data or an empty url is reported as onError(1200001). This is
                // the same code used when a failure carries no CommonResponse, so listeners cannot
                // tell the two cases apart.
                if (resp.data == null || TextUtils.isEmpty(resp.data.url)) {
                    listener.onError(1200001);
                } else {
                    listener.onGet(resp.data.url);
                }
            }

            @Override
            public final void onFailure(@Nullable CommonResponse resp, @Nullable ResponseBase responseBase) {
                // When a CommonResponse is present, its errorCode is forwarded; when it is null,
                // the fallback 1200001 is used.
                listener.onError(resp == null ? 1200001 : resp.errorCode);
            }
        });
    }

    /**
     * Parameter key strings for the CommonRequest; convertUrl writes REQ_TYPE, QRC_CODE and URL.
     */
    interface RequestArgs {
        String REQ_TYPE = "reqtype";
        String QRC_CODE = "qrcode";
        String URL = "url";
        String SIZE = "size";
        String MARGIN = "margin";
        String NEED_IMAGE = "needimage";
    }

    /**
     * Values for the reqtype parameter; NO_CONVERT (0) is also the value convertUrl sends as
     * qrcode.
     */
    interface RequestType {
        /**
         * 转化为短链接
         */
        int LONG_TO_SHORT = 1;
        /**
         * 转化为长链接
         */
        int SHORT_TO_LONG = 2;
        /**
         * 不转链
         */
        int NO_CONVERT = 0;
    }

    interface RespArgs {
        String DATA = "data";
        String QR_CODE = "qrcode";
        String MESSAGE = "message";
        String URL = "url";
    }

    /**
     * Parsed response. The inherited data field holds UrlConvertData, and convertUrl reads only
     * data.url from it.
     */
    static class UrlConvertResp extends ResponseBase<UrlConvertData> {
        @SerializedName(RespArgs.MESSAGE)
        public String message;

        private UrlConvertResp() {
        }
    }

    /**
     * Every instance carries cid 205361801 under the key cid, the same number convertUrl passes as
     * id.
     */
    final static class UrlConvertRequest extends CommonRequest {
        UrlConvertRequest(int id) {
            super();
            putInt("cid", 205361801);
        }
    }

    /**
     * Response payload; qrCode is parsed alongside url, but convertUrl consumes only url.
     */
    final static class UrlConvertData {
        @SerializedName(RespArgs.QR_CODE)
        public String qrCode;
        @SerializedName(RespArgs.URL)
        public String url;

        private UrlConvertData() {
        }
    }

    /**
     * Result callback for convertUrl: onGet receives a non-empty url, and onError receives either
     * the server errorCode or 1200001.
     */
    public interface GetUrlListener {
        void onGet(String url);

        void onError(int code);
    }
}
