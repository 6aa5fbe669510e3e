/*
 * Single entry point for sharing to Weibo and for account actions, forwarding each call to the
 * WeiBoSDKHelper instance and turning its callbacks into this class's listener interfaces. Share
 * methods first pass checkPreparedShare, which refreshes the SDK share API, checks client support
 * and stores the listener. The share result arrives later through handleWeiBoResponse, which wraps
 * whichever listener was stored last. Open-API calls (user info, logout, URL shortening) need a
 * valid locally stored token: shortening authorizes first when it is not valid, while user info
 * and logout fail at once.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.openapi.WeiBoShortenUrl;
import com.tencent.blackkey.common.utils.GsonHelper;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.frontend.utils.BitmapCompressionUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class WeiBoShareManager {

    private static final String TAG = "weiboshare#WeiBoShareManager";

    /**
     * 提供单例
     */
    public static WeiBoShareManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * empty func for singleton
     */
    private WeiBoShareManager() {
    }

    /**
     * 单例持有者，保证线程安全与懒加载
     */
    private static class SingletonHolder {
        private static final WeiBoShareManager INSTANCE = new WeiBoShareManager();
    }

    /**
     * 成员变量
     */
    private WeiBoSDKHelper mWeiBoSDKHelper = WeiBoSDKHelper.getInstance();

    /**
     * Written by every share call that passes checkPreparedShare and read by handleWeiBoResponse.
     * Only one is kept, so a later share replaces the listener of an earlier one whose response
     * has not yet come back. It stays null until the first share passes the checks.
     */
    private OnShareListener mOnShareListener;

    /**
     * 检测token是否有效
     *
     * @param activity activity
     * @return true有效
     */
    public boolean checkTokenValid(Activity activity) {
        // Reads the token saved for this activity and validates it through the helper.
        return mWeiBoSDKHelper.checkTokenValid(mWeiBoSDKHelper.getTokenLocal(activity));
    }

    /**
     * 授权, activity -> OnActivityResult -> WeiBoSDKHelper.authorizeWeiBoCallBack
     */
    public void authorize(Activity activity, OnAuthListener listener) {
        // checkSupport also refreshes the share API. An unsupported client is reported
        // synchronously through onWeiBoException, not onAuthFail.
        if (!checkSupport(activity)) {
            L.e(TAG, "[authorize]: can not support");
            listener.onWeiBoException(new WeiboException("checkWeiBoClientSupport failed"));
            return;
        }

        // Each helper callback is logged and then forwarded unchanged to the caller's listener.
        mWeiBoSDKHelper.authorize(activity, new WeiBoSDKHelper.OnWeiBoSDKAuthListener() {
            @Override
            public void onAuthFail() {
                L.e(TAG, "[onAuthFail]: ");
                listener.onAuthFail();
            }

            @Override
            public void onAuthSuc(Oauth2AccessToken token) {
                L.i(TAG, "[onAuthSuc]: ");
                listener.onAuthSuc(token);
            }

            @Override
            public void onCancel() {
                L.i(TAG, "[onCancel]: ");
                listener.onCancel();
            }

            @Override
            public void onWeiBoException(WeiboException e) {
                L.e(TAG, "[onWeiBoException]: e:" + e);
                listener.onWeiBoException(e);
            }
        });
    }

    /**
     * Receives the host activity's result arguments and passes them straight to the helper, the
     * step the flow in authorize's comment relies on to deliver the auth callbacks.
     */
    public void authorizeWeiBoCallBackOnResult(int requestCode, int resultCode, Intent data) {
        WeiBoSDKHelper.getInstance().authorizeWeiBoCallBack(requestCode, resultCode, data);
    }

    /**
     * 获取 uid，取消时回调cancel事件
     */
    public void fetchUid(Activity activity, onFetchCallback cb) {
        // Always runs a fresh authorization, even when a valid token is already stored. Success
        // yields token.getUid(); auth failure becomes a WeiboException given to onFail, and SDK
        // exceptions go to onException.
        authorize(activity, new OnAuthListener() {
            @Override
            public void onAuthFail() {
                cb.onFail(new WeiboException("onAuthFail"));
            }

            @Override
            public void onAuthSuc(Oauth2AccessToken token) {
                cb.onSuc(token.getUid());
            }

            @Override
            public void onCancel() {
                cb.onCancel();
            }

            @Override
            public void onWeiBoException(WeiboException e) {
                cb.onException(e);
            }


        });
    }

    /**
     * An unsupported client arrives as onException, because authorize reports it through
     * onWeiBoException.
     */
    public interface onFetchCallback {
        void onSuc(String uid);

        void onFail(Exception e);

        void onCancel();

        void onException(Exception e);
    }

    /**
     * 处理微博返回数据
     */
    public void handleWeiBoResponse(Intent intent) {
        // A new adapter wraps the current mOnShareListener for each response. If no share has
        // passed the checks yet, it holds null and its callbacks only log.
        mWeiBoSDKHelper.handleWeiBoResponse(intent, new OnWeiBoShareResponseListener(mOnShareListener));
    }

    /**
     * 唤醒微博
     */
    public void invokeClient(Activity activity, String uid, onInvokeCallback callback) {
        // Unlike checkSupport, this does not refresh the share API first, so it uses whatever API
        // state the helper already holds.
        if (!mWeiBoSDKHelper.checkWeiBoClientSupport()) {
            L.e(TAG, "[invokeWeiBoClient]: not support");
            callback.onNotSupport();
            return;
        }

        // onSuccess is reported before the client is launched. A null or empty uid gives
        // onCheckUidFailed, and nothing is launched.
        if (!TextUtils.isEmpty(uid)) {
            callback.onSuccess();
            L.i(TAG, "[invokeWeiBoClient]: uid:" + uid);
            mWeiBoSDKHelper.invokeWeiBo(activity, uid);
        } else {
            L.e(TAG, "[invokeWeiBoClient]: uid is empty");
            callback.onCheckUidFailed();
        }
    }


    public interface onInvokeCallback {
        void onNotSupport();

        void onCheckUidFailed();

        void onSuccess();
    }

    /**
     * 检查微博客户端是否支持
     */
    public boolean checkSupport(Context context) {
        // Refreshes the helper's share API with this context before asking about client support.
        // authorize and every share method go through here.
        refreshWeiBoAPI(context);
        return mWeiBoSDKHelper.checkWeiBoClientSupport();
    }

    /**
     * 启动微博
     */
    public void openWeibo(Activity activity) {
        refreshWeiBoAPI(activity);
        // There is no support check here, so what happens when the client is absent is left to the
        // SDK.
        mWeiBoSDKHelper.getWeiBoShareApi(activity).launchWeibo(activity);
    }

    /**
     * 请求用户信息
     */
    public void requestUserInfo(Activity activity, onFetchUserInfo fetchListener) {
        // With no valid stored token the failure is reported at once and no request is sent.
        if (!mWeiBoSDKHelper.checkTokenValid(mWeiBoSDKHelper.getTokenLocal(activity))) {
            L.i(TAG, "[requestLogoutOnOpenAPI]: invalidate not need to logout");
            fetchListener.onFetchFail(new WeiboException("requestUserInfo"));
            return;
        }

        fetchUserInfo(activity, new OnCommonOpenAPIListener() {
            @Override
            public void onCompleted(String response) {
                // A null or empty body counts as failure. Any other body is passed on as the raw
                // JSON string, without parsing.
                if (TextUtils.isEmpty(response)) {
                    L.e(TAG, "[onCompleted]:fetchUserInfo isEmpty(response)");
                    fetchListener.onFetchFail(new WeiboException("requestUserInfo empty response"));
                    return;
                }

                L.i(TAG, "requestUserInfo response:" + response);
                fetchListener.onFetchSuc(response);
            }

            @Override
            public void onException(Exception e) {
                L.e(TAG, "[fetchUserInfo]: onException :" + e);
                fetchListener.onFetchFail(e);
            }
        });
    }

    /**
     * 取消授权
     */
    public void requestLogoutOnOpenAPI(Activity activity, onLogoutListener logoutListener) {
        // An invalid stored token is reported as onLogoutFail, and no request is sent.
        if (!mWeiBoSDKHelper.checkTokenValid(mWeiBoSDKHelper.getTokenLocal(activity))) {
            L.i(TAG, "[requestLogoutOnOpenAPI]: invalidate not need to logout");
            logoutListener.onLogoutFail(new WeiboException(" invalidate not need to logout"));
            return;
        }

        logout(activity, new OnCommonOpenAPIListener() {
            @Override
            public void onCompleted(String response) {
                if (TextUtils.isEmpty(response)) {
                    L.e(TAG, "[onCompleted]: logout isEmpty(response)");
                    return;
                }
                L.i(TAG, "requestLogoutOnOpenAPI [onCompleted]: response:" + response);
                try {
                    JSONObject newObj = new JSONObject(response);
                    // With no "error" field, logout succeeds only if "result" equals "true"
                    // ignoring case, so "TRUE" also counts. A missing "result" makes getString
                    // throw, which ends in onLogoutFail.
                    if (newObj.isNull("error")) {
                        boolean result = "true".equalsIgnoreCase(newObj.getString("result"));
                        if (result) {
                            //如果登出成功,清空内存中及本地保存的token
                            mWeiBoSDKHelper.resetToken();
                            WBAccessTokenKeeper.clearAccessToken(activity);
                            WBAccessTokenKeeper.clear(activity);
                            logoutListener.onLogoutSuc();
                        }
                    } else {
                        // The error code "21317" is handled like a successful logout: the
                        // in-memory token and both stored copies are cleared before onLogoutSuc. A
                        // missing "error_code" throws and ends in onLogoutFail.
                        if (newObj.getString("error_code").equals("21317")) {
                            mWeiBoSDKHelper.resetToken();
                            WBAccessTokenKeeper.clearAccessToken(activity);
                            WBAccessTokenKeeper.clear(activity);
                            logoutListener.onLogoutSuc();
                        }
                    }
                } catch (Exception e) {
                    // Reached on unparsable JSON or on a missing expected field.
                    L.e(TAG, "[fetchUserInfo]: e:" + e);
                    logoutListener.onLogoutFail(e);
                }
            }

            @Override
            public void onException(Exception e) {
                logoutListener.onLogoutFail(e);
            }
        });
    }

    /**
     * 分享图片
     *
     * @param activity    activity
     * @param text        微博文字
     * @param textPostFix 分享时附带显示的文字
     * @param url         待转链的url
     * @param bitmap      图片
     * @param listener    分享结果
     */
    public void shareImage(final Activity activity, final String text, final String textPostFix, final String url, final Bitmap bitmap, @NonNull OnShareListener listener) {
        // On failure the listener has already received onSupportException.
        if (!checkPreparedShare(activity, listener)) {
            return;
        }

        // Without a URL the text is text, a space, then textPostFix: "Hi" and "#tag" give "Hi
        // #tag". With a URL, the URL is first shortened over the open API, which may trigger
        // authorization. shareImageToWeiBo runs in both listener callbacks, so the image is shared
        // even when shortening fails.
        if (TextUtils.isEmpty(url)) {
            shareImageToWeiBo(activity, text + " " + textPostFix, bitmap);
            return;
        }

        //先转短链，再assemble string进行分享
        requestShortenUrlOnOpenAPI(activity, generateUrlArray(url), new OnShortenUrlListener() {
            @Override
            public void onCompleted(HashMap<String, String> map) {
                // The map is keyed by the long URL as echoed in the response. A missing key, or an
                // entry whose result was false (stored as null), falls back to the original url.
                // The postfix follows the URL with no space: "Hi", url and "#tag" give "Hi " + url
                // + "#tag".
                final String shortUrl = map.get(url);
                L.i(TAG, "[onCompleted]: shortUrl:" + shortUrl);
                // 该url转短链失败时分享原始链接
                shareImageToWeiBo(activity, text + " " + (shortUrl != null ? shortUrl : url) + textPostFix, bitmap);
            }

            @Override
            public void onException(Exception e) {
                // Auth failure, cancel and parse failure all land here and share the original URL
                // instead.
                L.e(TAG, " requestShortenUrlOnOpenAPI [onException]: e:" + e);
                // 转短链失败之后分享原始链接
                shareImageToWeiBo(activity, text + " " + url + textPostFix, bitmap);
            }
        });
    }


    /**
     * 分享Music
     */
    public void shareSong(@NonNull Activity activity, @NonNull ShareSongRequest request, @NonNull OnShareListener listener) {
        if (!checkPreparedShare(activity, listener)) {
            return;
        }
        // Errors from compression or from building the objects are caught here and reported
        // synchronously through listener, not through handleWeiBoResponse.
        try {
            Bitmap originalBitmap = request.getMediaThumbImage();
            Bitmap thumbBitmap = originalBitmap;
            // Only covers whose stream size reaches 30000 are compressed toward that limit;
            // smaller ones are passed unchanged.
            if (BitmapCompressionUtils.bitmapStreamSize(originalBitmap) >= 30000L) {
                thumbBitmap = BitmapCompressionUtils.compressBySqrtMatrix(originalBitmap, 30000, 100);
            }

            TextObject textObject = new TextObject();
            textObject.text = request.getText();  // 分享文本

            MusicObject musicObject = new MusicObject();
            musicObject.identify = Utility.generateGUID();
            musicObject.title = request.getMediaTitle();  // 音频名称
            musicObject.description = request.getMediaDesc();  // 音频描述
            musicObject.setThumbImage(thumbBitmap);  // 音频封面
            musicObject.actionUrl = request.getMediaUrl();  // 音频链接
            musicObject.dataUrl = request.getDataUrl();  // 音频源链接
            // A fixed value, whatever the song's real length.
            musicObject.duration = 10;  // 音频时长

            // No ImageObject is sent, so a song share carries only the text and the music card.
            mWeiBoSDKHelper.shareToWeiBo(activity, textObject, null, musicObject);
        } catch (Throwable e) {
            listener.onShareFailed(e);
        }
    }

    /**
     * 分享Web
     */
    public void shareWebPage(@NonNull Activity activity, @NonNull ShareWebRequest request, @NonNull OnShareListener listener) {
        if (!checkPreparedShare(activity, listener)) {
            L.e(TAG, "[shareWebPage]: fail check prepared");
            return;
        }
        try {
            // 大图与缩略图都由原图按各自的大小上限压缩
            Bitmap originalBitmap = request.getImageBitmap();
            // The size is computed once and tested against both limits. For example, a size of
            // 500000 leaves the attached image unchanged (below 838861) but compresses the
            // thumbnail (above 30000).
            long originalStreamSize = BitmapCompressionUtils.bitmapStreamSize(originalBitmap);
            Bitmap bitmap_final = originalBitmap;
            if (originalStreamSize >= 838861L) {
                bitmap_final = BitmapCompressionUtils.compressBySqrtMatrix(originalBitmap, 838861, 100);
            }
            Bitmap midBitmap = originalBitmap;
            if (originalStreamSize >= 30000L) {
                midBitmap = BitmapCompressionUtils.compressBySqrtMatrix(originalBitmap, 30000, 100);
            }

            TextObject textObject = new TextObject();
            textObject.text = request.getText();

            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap_final);

            // Declared as the base type; only base-class fields are set.
            BaseMediaObject mediaObject = new WebpageObject();
            mediaObject.identify = Utility.generateGUID();
            mediaObject.title = request.getMediaTitle();  // 网页的标题
            mediaObject.description = request.getMediaDesc();  // 网页的描述
            mediaObject.setThumbImage(midBitmap);  // 网页的封面
            mediaObject.actionUrl = request.getMediaUrl(); // 网页的URL地址

            // The text, the large image and the web card go out in one share call.
            mWeiBoSDKHelper.shareToWeiBo(activity, textObject, imageObject, mediaObject);
        } catch (Throwable e) {
            listener.onShareFailed(e);
        }
    }

    /**
     * 拉取用户信息（微博Api）
     */
    private void fetchUserInfo(Activity activity, OnCommonOpenAPIListener fetchListener) {
        mWeiBoSDKHelper.fetchUserInfo(activity, new WeiBoSDKHelper.OnWeiBoOpenApiResultListener() {
            @Override
            public void onComplete(String response) {
                // A null listener makes the result get dropped without any callback.
                if (fetchListener == null) {
                    return;
                }
                fetchListener.onCompleted(response);
            }

            @Override
            public void onException(Exception e) {
                if (fetchListener == null) {
                    return;
                }
                fetchListener.onException(e);
            }
        });
    }


    /**
     * 退出微博登录态
     */
    private void logout(Activity activity, OnCommonOpenAPIListener logoutListener) {
        // Same forwarding as fetchUserInfo, but for the logout open-API call.
        mWeiBoSDKHelper.logout(activity, new WeiBoSDKHelper.OnWeiBoOpenApiResultListener() {
            @Override
            public void onComplete(String response) {
                if (logoutListener == null) {
                    return;
                }
                logoutListener.onCompleted(response);
            }

            @Override
            public void onException(Exception e) {
                if (logoutListener == null) {
                    return;
                }
                logoutListener.onException(e);
            }
        });
    }

    /**
     * 调用微博API，将url转换为短链
     */
    private void requestShortenUrlOnOpenAPI(Activity activity, String[] urlArray, OnShortenUrlListener shortenUrlListener) {
        // With no valid token, authorization runs first and shortening follows only on success.
        // Fail, cancel and SDK errors become exceptions, so shareImage falls back to the long URL.
        if (!mWeiBoSDKHelper.checkTokenValid(mWeiBoSDKHelper.getTokenLocal(activity))) {
            // 授权后请求
            L.i(TAG, "[requestShortenUrlOnOpenAPI]: need authorize first");
            authorize(activity, new OnAuthListener() {
                @Override
                public void onAuthFail() {
                    shortenUrlListener.onException(new WeiboException("onAuthFail"));
                }

                @Override
                public void onAuthSuc(Oauth2AccessToken token) {
                    shortenUrl(activity, urlArray, shortenUrlListener);
                }

                @Override
                public void onCancel() {
                    shortenUrlListener.onException(new WeiboException("onCancel"));
                }

                @Override
                public void onWeiBoException(WeiboException e) {
                    shortenUrlListener.onException(e);
                }
            });
        } else {
            // 直接请求
            L.i(TAG, "[requestShortenUrlOnOpenAPI]: local token valid , direct request");
            shortenUrl(activity, urlArray, shortenUrlListener);
        }
    }

    /**
     * 直接short - > 此时token已经有效
     */
    private void shortenUrl(Activity activity, String[] urlArray, OnShortenUrlListener shortenUrlListener) {
        // Assumes a valid token; the caller has checked it or just authorized.
        mWeiBoSDKHelper.shorten(activity, urlArray, new WeiBoSDKHelper.OnWeiBoOpenApiResultListener() {
            @Override
            public void onComplete(String response) {
                if (shortenUrlListener == null) {
                    return;
                }
                // A null map from an empty response, a parse error or a missing urls list is
                // turned into an exception for the caller.
                HashMap<String, String> shortenUrlMap = getShortenUrlHashMap(response);
                if (shortenUrlMap == null) {
                    shortenUrlListener.onException(new WeiboException("shortenUrlMap is null"));
                } else {
                    shortenUrlListener.onCompleted(shortenUrlMap);
                }
            }

            @Override
            public void onException(Exception e) {
                if (shortenUrlListener == null) {
                    return;
                }
                shortenUrlListener.onException(e);
            }
        });
    }

    /**
     * 初始化urlArray
     */
    @NonNull
    private String[] generateUrlArray(String url) {
        // The shorten call takes an array, so a single URL is wrapped in a one-element array.
        String[] urlArray = new String[1];
        urlArray[0] = url;
        L.i(TAG, "[generateUrlArray]: url:" + url);
        return urlArray;
    }

    /**
     * 从Json中获取url数组
     */
    @Nullable
    private HashMap<String, String> getShortenUrlHashMap(String response) {
        L.i(TAG, "[getShortenUrlHashMap]: json:" + response);
        // Returns null for a null or empty response, and below for a parse error or a missing urls
        // list.
        if (TextUtils.isEmpty(response)) {
            L.e(TAG, "[getShortenUrlHashMap]: json is null return null map");
            return null;
        }

        WeiBoShortenUrl weiBoShortenUrl;
        try {
            // Any parse failure, including a runtime error, is caught and mapped to null.
            weiBoShortenUrl = GsonHelper.fromJson(response.getBytes(), WeiBoShortenUrl.class);
        } catch (Throwable e) {
            L.e(TAG, "[onComplete]: e:" + e);
            return null;
        }
        if (weiBoShortenUrl != null && weiBoShortenUrl.getUrls() != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            for (WeiBoShortenUrl.UrlsEntity urlsEntity : weiBoShortenUrl.getUrls()) {
                // result is a string. Boolean.parseBoolean gives true only for "true" in any case,
                // so null or any other text maps the long URL to null. If two entries share a long
                // URL, the later one wins.
                boolean result = Boolean.parseBoolean(urlsEntity.getResult());
                if (result) {
                    hashMap.put(urlsEntity.getUrl_long(), urlsEntity.getUrl_short());
                } else {
                    hashMap.put(urlsEntity.getUrl_long(), null);
                }
            }
            return hashMap;
        }
        return null;
    }

    /**
     * 分享图片到微博
     */
    private void shareImageToWeiBo(Activity activity, String text, Bitmap bitmap) {
        // The bitmap is sent as given, with no size compression, unlike the song and web-page
        // shares.
        TextObject textObject = new TextObject();
        textObject.text = text;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);

        // The call without a media object sends only the text and the image.
        mWeiBoSDKHelper.shareToWeiBo(activity, textObject, imageObject);
    }

    /**
     * 前置检查，保存listener
     */
    private boolean checkPreparedShare(Activity activity, @NonNull OnShareListener listener) {
        // fast fail
        if (!checkSupport(activity)) {
            L.e(TAG, "[checkPreparedShare]: checkSupport fail");
            listener.onSupportException();
            return false;
        }
        // fast fail
        if (activity == null) {
            // Both fast fails use onSupportException and leave the stored listener unchanged.
            L.e(TAG, "[checkPreparedShare]: activity == null");
            listener.onSupportException();
            return false;
        }
        // success get listener
        mOnShareListener = listener;
        // The listener stored just above is the one handleWeiBoResponse later wraps.
        return true;
    }


    public interface OnAuthListener {
        /**
         * 授权成功
         */
        void onAuthSuc(Oauth2AccessToken token);

        /**
         * 授权失败
         */
        void onAuthFail();

        /**
         * 授权取消
         */
        void onCancel();

        /**
         * weibo授权时捕获异常
         */
        void onWeiBoException(WeiboException e);
    }

    /**
     * Package-private bridge from the helper's string results to the user-info and logout
     * handlers.
     */
    interface OnCommonOpenAPIListener {
        void onCompleted(String response);

        void onException(Exception e);
    }

    /**
     * Maps each long URL to its short URL, or to null when that entry failed.
     */
    interface OnShortenUrlListener {
        void onCompleted(HashMap<String, String> shortenUrlMap);

        void onException(Exception e);
    }

    /**
     * 刷新微博Api
     */
    private void refreshWeiBoAPI(Context context) {
        // fetch api
        mWeiBoSDKHelper.getWeiBoShareApi(context);
    }

    /**
     * 分享结果回调类
     */
    public interface OnShareListener {
        /**
         * 分享成功
         */
        void onShareSuc();

        /**
         * 取消
         */
        void onShareCancel();

        /**
         * 分享失败
         */
        void onShareFailed(Throwable e);

        /**
         * Called synchronously by checkPreparedShare when the client is unsupported or the
         * activity is null, before any share is attempted.
         */
        void onSupportException();
    }

    /**
     * 微博分享回调
     */
    private static class OnWeiBoShareResponseListener implements WeiBoSDKHelper.OnBaseResponseListener {

        /**
         * May be null when a response arrives before any share has stored a listener, so each
         * callback checks it first.
         */
        private OnShareListener listener;

        OnWeiBoShareResponseListener(@NonNull OnShareListener listener) {
            this.listener = listener;
        }

        @Override
        public void onShareCancel() {
            L.i(TAG, "[onShareCancel]: ");
            if (listener == null) {
                return;
            }
            listener.onShareCancel();
        }

        @Override
        public void onShareFailed(Throwable e) {
            L.e(TAG, "[onShareFailed]: ");
            if (listener == null) {
                return;
            }
            listener.onShareFailed(e);
        }

        @Override
        public void onShareSuc() {
            L.i(TAG, "[onShareSuc]: ");
            if (listener == null) {
                return;
            }
            listener.onShareSuc();
        }
    }

    /**
     * onFetchSuc receives the raw non-empty JSON body; onFetchFail receives both the invalid-token
     * and the empty-body cases.
     */
    public interface onFetchUserInfo {
        void onFetchSuc(String response);

        void onFetchFail(Exception e);
    }

    /**
     * onLogoutSuc fires only after the token has been cleared in memory and in both stored copies.
     */
    public interface onLogoutListener {
        void onLogoutSuc();

        void onLogoutFail(Exception e);
    }
}
