/*
 * Wraps the Weibo SDK in one process-wide instance. It loads the SDK's native library, creates and
 * registers the share API, authorizes through SSO, sends share requests, maps share responses to
 * ShareListener callbacks and calls token-based web APIs. State is shared across calls:
 * mWeiBoShareAPI is set by getWeiBoShareApi and used by the support check, by sharing and by
 * response handling. mAccessToken is set by authorization or getTokenLocal and used by the
 * user-info, logout and short-URL calls. Every package-level method other than getInstance and
 * getWeiBoShareApi first checks mSoLoadedSuc; until a load has succeeded, each returns early with
 * false, null or nothing.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboResponse;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.call.WeiboNotInstalledException;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.adapters.bundle.BundleStrings;
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.api.RevokeTokenApi;
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.api.ShortUrlApi;
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.api.UserInfoApi;
import com.tencent.blackkey.backend.frameworks.share.adapters.weibo.api.WeiboAppLauncher;
import com.tencent.blackkey.component.logger.L;
import com.tencent.tme.platform.inject.contracts.InjectUtilsKt;
import com.tencent.tme.platform.inject.contracts.ManifestArg;
import com.tencent.tme.platform.inject.contracts.ManifestArgType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

class WeiBoSDKHelper {

    private static final String TAG = "weiboshare#WeiBoSDKHelper";
    private static final String WEIBO_ARG_NAME = "platform_weibo_app_id";

    /**
     * The token shared by the web API calls. Authorization and getTokenLocal set it, and
     * resetToken clears it.
     */
    private Oauth2AccessToken mAccessToken;
    private SsoHandler mSsoHandler;
    private IWeiboShareAPI mWeiBoShareAPI;
    private AuthInfo mAuthInfo;
    /**
     * Becomes true after the first successful library load and is never set back to false, so a
     * later failed load still leaves it true.
     */
    private boolean mSoLoadedSuc = false;

    @ManifestArg(name = WEIBO_ARG_NAME, type = ManifestArgType.String, description = "自己申请")
    @Deprecated
    private String platform_weibo_app_id = "";

    public static WeiBoSDKHelper getInstance() {
        return WeiBoSDKHelper.InstanceHolder.INSTANCE;
    }

    private WeiBoSDKHelper() {
    }

    /**
     * Each call tries again to load the native library. Once a load has succeeded, it builds a new
     * API on the application context, using the app id from metadata, registers it and replaces
     * any earlier instance. It returns null only while the library has never loaded.
     */
    IWeiboShareAPI getWeiBoShareApi(Context context) {
        try {
            System.loadLibrary("weibosdkcore");
            mSoLoadedSuc = true;
            L.i(TAG, "[getWeiBoShareApi]: mSoLoadedSuc:" + mSoLoadedSuc);
        } catch (Error e) {
            L.e(TAG, "[getWeiBoShareApi]: e:", e);
        }

        if (!mSoLoadedSuc) {
            return null;
        }

        mWeiBoShareAPI = WeiboShareSDK.createWeiboAPI(context.getApplicationContext(), getWeiboSdkAppId(context), false);
        mWeiBoShareAPI.registerApp();

        return mWeiBoShareAPI;
    }

    /**
     * Needs getWeiBoShareApi to have run first. Returns true only when the client is installed and
     * also reports API support.
     */
    boolean checkWeiBoClientSupport() {
        if (!mSoLoadedSuc) {
            return false;
        }

        boolean isInstalledWeiBo = mWeiBoShareAPI.isWeiboAppInstalled();
        boolean isWeiBoAppSupportAPI = mWeiBoShareAPI.isWeiboAppSupportAPI();
        L.i(TAG, "[checkWeiBoClientSupport]: isInstalledWeiBo:" + isInstalledWeiBo + ",isWeiBoAppSupportAPI：" + isWeiBoAppSupportAPI);
        return isInstalledWeiBo && isWeiBoAppSupportAPI;
    }

    /**
     * Builds the auth info, then an SsoHandler from it, then starts client SSO. The order matters:
     * buildSsoHandler reads mAuthInfo, and authorizeClientSso reads mSsoHandler.
     */
    void authorize(Activity activity, AuthListener authListener) {
        if (!mSoLoadedSuc) {
            return;
        }

        buildAuthInfo(activity);
        buildSsoHandler(activity);
        authorizeClientSso(activity, authListener);
    }

    /**
     * Forwards an activity result to the handler created by the last authorize call. Before any
     * authorize call it only logs.
     */
    void authorizeWeiBoCallBack(int requestCode, int resultCode, Intent data) {
        if (!mSoLoadedSuc) {
            return;
        }

        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        } else {
            L.e(TAG, "[weiBoSsoHandlerCallBack]: SsoHandler is null");
        }
    }

    /**
     * Chooses the request shape from the client's API level. At 10351 or above, a multi-message
     * carries the text, the image and the one media object that filterMediaObj picks from objs.
     * Below that level, text, image and objs are merged into one list, which must then hold
     * exactly one non-null object: filterMediaObj throws when there are more and returns null when
     * there are none.
     */
    void shareToWeiBo(Activity activity, TextObject textObject, ImageObject imageObject, BaseMediaObject... objs) {
        if (!mSoLoadedSuc) {
            return;
        }

        logInfo(textObject, imageObject);

        if (mWeiBoShareAPI.isWeiboAppSupportAPI()) {
            int supportApi = mWeiBoShareAPI.getWeiboAppSupportAPI();
            L.i(TAG, "[shareToWeiBo]: supportApi >= 10351 : " + (supportApi >= 10351));
            BaseRequest request;
            if (supportApi >= 10351) {//这个数值可以在日志中获得
                BaseMediaObject mediaObject = filterMediaObj(objs);
                request = generateMultiMessage(textObject, imageObject, mediaObject);
            } else {
                BaseMediaObject mergedMediaObj = filterMediaObj(mergeMediaObjectsCompat(textObject, imageObject, objs));
                request = generateSingleMessage(mergedMediaObj);
            }

            // The result activity is started before the request is sent. If sendRequest returns
            // false, a RuntimeException wrapping WeiboNotInstalledException is thrown, and
            // ShareManager's catch passes it to onError.
            activity.startActivity(new Intent(activity, SDKShareResultActivity.class));
            if (!mWeiBoShareAPI.sendRequest(activity, request)) {
                throw new RuntimeException(new WeiboNotInstalledException("请先安装微博客户端"));
            }
        } else {
            // When the client lacks API support, nothing is sent and no callback fires; only an
            // error is logged.
            L.e(TAG, "[shareToWeiBo]: " +
                    "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本");
        }
    }

    /**
     * Needs mAccessToken from authorization or getTokenLocal. The uid string is parsed to a long,
     * and the SDK's response or WeiboException is relayed to the callback.
     */
    void fetchUserInfo(Context context, ApiCallback callback) {
        if (!mSoLoadedSuc) {
            return;
        }

        UserInfoApi userInfoApi = new UserInfoApi(context, getWeiboSdkAppId(context), mAccessToken);
        userInfoApi.fetchUserInfo(Long.parseLong(mAccessToken.getUid()), new RequestListener() {

            @Override
            public void onComplete(String response) {
                callback.onComplete(response);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Revokes the current token on the server and relays the result. mAccessToken itself is not
     * cleared here; resetToken does that.
     */
    void logout(Context context, ApiCallback callback) {
        if (!mSoLoadedSuc) {
            return;
        }

        RevokeTokenApi revokeTokenApi = new RevokeTokenApi(context, getWeiboSdkAppId(context), mAccessToken);
        revokeTokenApi.revokeToken(new RequestListener() {
            @Override
            public void onComplete(String response) {
                L.i(TAG, "[onComplete]: LogoutAPI");
                callback.onComplete(response);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                L.e(TAG, "[onWeiboException]: LogoutAPI");
                callback.onError(e);
            }
        });
    }

    /**
     * Sends the given URLs to the short-URL API with the current token and relays the raw response
     * string.
     */
    void shorten(Context context, String[] urls, ApiCallback callback) {
        if (!mSoLoadedSuc) {
            return;
        }

        ShortUrlApi shortUrlApi = new ShortUrlApi(context, getWeiboSdkAppId(context), mAccessToken);
        shortUrlApi.shortenUrls(urls, new RequestListener() {

            @Override
            public void onComplete(String response) {
                L.i(TAG, "[onComplete]: shorten");
                callback.onComplete(response);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                L.e(TAG, "[onWeiboException]: shorten");
                callback.onError(e);
            }
        });
    }

    void invokeWeiBo(Activity context, String uid) {
        if (!mSoLoadedSuc) {
            return;
        }

        L.i(TAG, "[invokeWeiBo]: uid:" + uid);
        WeiboAppLauncher.launch(context, uid);
    }

    /**
     * Reloads the stored token into mAccessToken, so later API calls use it.
     */
    Oauth2AccessToken getTokenLocal(Context context) {
        if (!mSoLoadedSuc) {
            return null;
        }

        mAccessToken = AccessTokenStore.readAccessToken(context);
        return mAccessToken;
    }

    /**
     * A token counts as valid only if it is non-null and its session is valid. Returns false while
     * the library is not loaded.
     */
    boolean checkTokenValid(Oauth2AccessToken oauth2AccessToken) {
        if (!mSoLoadedSuc) {
            return false;
        }

        return oauth2AccessToken != null && oauth2AccessToken.isSessionValid();
    }

    void resetToken() {
        if (!mSoLoadedSuc) {
            return;
        }

        mAccessToken = null;
    }

    /**
     * Passes the intent to onResponse when the share API exists; otherwise DebugFailFast throws.
     */
    void handleWeiBoResponse(Intent intent, ShareListener callback) {
        if (!mSoLoadedSuc) {
            return;
        }

        if (mWeiBoShareAPI != null) {
            onResponse(intent, callback);
        } else {
            DebugFailFast("mWeiBoShareAPI is null", "mWeiBoShareAPI is null can not response");
        }
    }

    /**
     * The scope string is fixed and sent with every authorization, while the app id comes from
     * metadata.
     */
    private AuthInfo buildAuthInfo(Context context) {
        mAuthInfo = new AuthInfo(context, getWeiboSdkAppId(context), "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read," +
                        "friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," +
                        "invitation_write");
        return mAuthInfo;
    }

    private SsoHandler buildSsoHandler(Activity activity) {
        mSsoHandler = new SsoHandler(activity, mAuthInfo);
        return mSsoHandler;
    }

    private void authorizeClientSso(Context context, AuthListener authListener) {
        mSsoHandler.authorizeClientSso(new AuthListenerAdapter(context, authListener));
    }

    /**
     * Builds the single-message request used by older clients. The transaction id is the current
     * time in milliseconds, and invalid arguments throw through checkMessageValid before the
     * request is built.
     */
    private SendMessageToWeiboRequest generateSingleMessage(BaseMediaObject mediaObject) {
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = mediaObject;
        checkMessageValid(weiboMessage);

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        return request;
    }

    private SendMultiMessageToWeiboRequest generateMultiMessage(TextObject textObj, ImageObject imgObj, BaseMediaObject mediaObj) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObj;
        message.imageObject = imgObj;
        message.mediaObject = mediaObj;
        checkMessageValid(message);

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        return request;
    }

    /**
     * Both overloads throw through DebugFailFast when the SDK's checkArgs rejects the message.
     */
    private void checkMessageValid(WeiboMessage message) {
        if (message.checkArgs()) {
            return;
        }

        DebugFailFast("WeiboMessage checkArgs failed , debug check please", "WeiboMessage checkArgs failed will miss something");
    }

    private void checkMessageValid(WeiboMultiMessage message) {
        if (message.checkArgs()) {
            return;
        }

        DebugFailFast("WeiboMultiMessage checkArgs failed , debug check please", "WeiboMultiMessage checkArgs failed will miss something");
    }

    /**
     * Returns the last non-null object. With no non-null objects it logs and returns null; with
     * more than one it throws through DebugFailFast. For example, (null, webpage) gives webpage.
     */
    private BaseMediaObject filterMediaObj(BaseMediaObject... objs) {
        BaseMediaObject mediaObj = null;
        {
            int count = 0;
            for (BaseMediaObject obj : objs) {
                if (obj != null) {
                    count++;
                    mediaObj = obj;
                }
            }

            if (count > 1) {
                DebugFailFast("can not set more than 1 BaseMediaObject", "[filterMediaObj]: more than 1 BaseMediaObject , choice the last");
            } else if (count == 0) {
                L.e(TAG, "[filterMediaObj]: count == 0 return null");
                return null;
            }
        }

        logMediaObj(mediaObj);
        return mediaObj;
    }

    /**
     * Logs the text, the image path and the image byte length, writing 'default' or -1 when a part
     * is absent.
     */
    private void logInfo(TextObject textObj, ImageObject imgObj) {
        String text = "default";
        String imgPath = "default";
        if (textObj != null) {
            text = textObj.text;
        }
        if (imgObj != null) {
            imgPath = imgObj.imagePath;
        }
        int length = -1;
        if (imgObj != null && imgObj.imageData != null) {
            length = imgObj.imageData.length;
        }
        L.i(TAG, "[logInfo]: text:" + text + ",imagePath:" + imgPath + ",length:" + length);
    }

    private void logMediaObj(BaseMediaObject obj) {
        if (obj == null) {
            return;
        }

        L.i(TAG, "[logMediaObj]: this mediaObj Type : " + obj.getObjType());
    }

    /**
     * Keeps the order text, image, then the extra objects, and keeps null entries so that
     * filterMediaObj can skip them.
     */
    private BaseMediaObject[] mergeMediaObjectsCompat(TextObject textObj, ImageObject imgObj, BaseMediaObject[] objs) {
        ArrayList<BaseMediaObject> sortedObjs = new ArrayList<>();
        sortedObjs.add(textObj);
        sortedObjs.add(imgObj);
        Collections.addAll(sortedObjs, objs);
        return sortedObjs.toArray(new BaseMediaObject[0]);
    }

    /**
     * Always throws a RuntimeException whose message joins the two texts as 'debug.release:
     * release'.
     */
    private void DebugFailFast(String debug, String release) {
        throw new RuntimeException(debug + ".release: " + release);
    }

    /**
     * Parses the extras as a share response and maps errCode 0 to onSuccess, 1 to onCancel and 2
     * to onError with a ShareException. Any other code, missing extras or a null listener produces
     * only a log line.
     */
    private void onResponse(Intent intent, ShareListener callback) {
        if (intent.getExtras() == null) {
            L.e(TAG, "[onResponse]: from bundle is null");
            return;
        }

        BaseResponse baseResp = new SendMessageToWeiboResponse(intent.getExtras());
        if (null == callback) {
            L.e(TAG, "[onResponse]: listener is null return");
            return;
        }
        L.i(TAG, "[onResponse]: baseResp.errCode:" + baseResp.errCode);
        switch (baseResp.errCode) {
            case 0:
                L.i(TAG, "[onResponse]: share Suc");
                callback.onSuccess();
                break;
            case 1:
                L.i(TAG, "[onResponse]: share Cancel");
                callback.onCancel();
                break;
            case 2:
                L.e(TAG, "[onResponse]: share Error Message:  " + baseResp.errMsg);
                callback.onError(new ShareException(baseResp.errMsg + ", code: " + baseResp.errCode, null));
                break;
        }
    }

    /**
     * Reads the app id from manifest metadata and drops a first character that is not a digit, so
     * 'x12345' becomes '12345' while '12345' stays the same. A missing key gives the empty
     * default, which the isEmpty check lets through unchanged.
     */
    private String getWeiboSdkAppId(Context context) {
        String ret = BundleStrings.getString(InjectUtilsKt.getMetadata(context), WEIBO_ARG_NAME, "");
        if (!ret.isEmpty() && !Character.isDigit(ret.charAt(0))) {
            ret = ret.substring(1);
        }
        return ret;
    }

    private static class InstanceHolder {
        private static final WeiBoSDKHelper INSTANCE
                = new WeiBoSDKHelper();
    }

    /**
     * Bridges SDK auth callbacks to AuthListener. Because it is an inner class, it writes the
     * helper's mAccessToken.
     */
    private class AuthListenerAdapter implements WeiboAuthListener {

        private AuthListener listener;
        private Context context;

        AuthListenerAdapter(Context context, AuthListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Only logs the token and its expiry, formatted with a string resource; nothing is shown
         * on screen.
         */
        private void showTokenMessage() {
            String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(new Date(mAccessToken.getExpiresTime()));
            String format = context.getResources().getString(R.string.weibosdk_demo_token_to_string_format_1);
            String message = String.format(format, mAccessToken.getToken(), date);
            L.i(TAG, "[showTokenMsg] tokenInfo:" + message);
        }

        @Override
        public void onComplete(Bundle values) {
            // The parsed token replaces mAccessToken even when it is invalid. Only a valid token
            // is persisted and reported through onSuccess; an invalid one triggers onFailure, and
            // any returned code is only added to the log message.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                showTokenMessage();
                AccessTokenStore.writeAccessToken(context, mAccessToken);

                L.i(TAG, "[onComplete]: auth success");
                listener.onSuccess(mAccessToken);
            } else {
                String code = values.getString("code");
                String message = context.getResources().getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }

                L.e(TAG, "[onComplete]: failed :" + message);
                listener.onFailure();
            }
        }

        @Override
        public void onCancel() {
            L.e(TAG, "[onCancel]: cancelAuth ");
            listener.onCancel();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            L.e(TAG, "[onWeiboException]: Auth exception:" + e.getMessage());
            listener.onException(e);
        }
    }

    /**
     * Results of authorize; EmptyAuthListener ignores all four.
     */
    interface AuthListener {
        void onCancel();

        void onSuccess(Oauth2AccessToken token);

        void onFailure();

        void onException(WeiboException e);
    }

    /**
     * Share results from onResponse, which ShareManager adapts to its own callback.
     */
    interface ShareListener {
        void onCancel();

        void onSuccess();

        void onError(Throwable e);
    }

    /**
     * Result of the token-based web calls: the raw response string, or the WeiboException.
     */
    interface ApiCallback {
        void onComplete(String response);

        void onError(Exception e);
    }

}
