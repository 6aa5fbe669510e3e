/*
 * A singleton entry point for sharing a web page to Weibo, built on WeiBoSDKHelper. shareWebPage
 * first checks that the client can take the share; that check also loads the SDK and creates its
 * API. It then shrinks the thumbnail, builds the text, image and webpage objects and passes them
 * to the helper. The callback of the last accepted share is kept in pendingContent, and
 * handleResponse wraps it so that the result, which arrives later by intent, reaches it. Failures
 * while building or sending go to the callback's onError instead of being thrown to the caller.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.frontend.utils.BitmapUtils;

public class ShareManager {

    private WeiBoSDKHelper helper;
    /**
     * The callback of the latest share that passed checkPreparedShare. Each new share overwrites
     * it, and handleResponse reads it, so only the most recent share receives a result.
     */
    private ShareCallback pendingContent;

    private ShareManager() {
        helper = WeiBoSDKHelper.getInstance();
    }

    public static ShareManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Loads the native library and creates the share API again. It must run before
     * checkWeiBoClientSupport, which reads the state this call sets.
     */
    private void prepareApi(Context context) {
        helper.getWeiBoShareApi(context);
    }

    public boolean isShareSupported(Context context) {
        prepareApi(context);
        return helper.checkWeiBoClientSupport();
    }

    public void shareWebPage(Activity activity, ShareContent content, final ShareCallback callback) {
        if (!checkPreparedShare(activity, callback)) {
            L.e("weiboshare#WeiBoShareManager", "[shareWebPage]: fail check prepared");
            return;
        }

        try {
            final Bitmap originThumb = content.getThumbnail();
            Bitmap thumb = originThumb;
            long thumbSize = BitmapUtils.getJpegSize(thumb);

            Bitmap sinaThumb;

            // Two limits are tested against the same original size. The image-object bitmap is
            // compressed only when its JPEG size is at least 838861, and the webpage thumbnail
            // when it is at least 30 * 1000. For example, a bitmap of size 50000 keeps its full
            // image but gets a compressed thumbnail.
            if (thumbSize >= 838861) {
                thumb = BitmapUtils.compressToLimit(thumb, 838861, 100);
            }


            if (thumbSize >= 30 * 1000) {
                // Compresses from originThumb, not from the thumb that may already have been
                // reduced.
                sinaThumb = BitmapUtils.compressToLimit(originThumb, 30 * 1000, 100);
            } else {
                sinaThumb = originThumb;
            }

            // 初始化文本
            TextObject textObj = new TextObject();
            textObj.text = content.getText();

            // 初始化图片
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(thumb);

            // 初始化web页面
            BaseMediaObject webpageObject = new WebpageObject();
            webpageObject.identify = Utility.generateGUID();
            webpageObject.title = content.getTitle();
            webpageObject.description = content.getDescription();
            webpageObject.setThumbImage(sinaThumb);
            webpageObject.actionUrl = content.getActionUrl();
            helper.shareToWeiBo(activity, textObj, imageObject, webpageObject);
        } catch (Throwable e) {
            callback.onError(e);
        }
    }

    private boolean checkPreparedShare(Activity activity, ShareCallback callback) {
        if (!isShareSupported(activity)) {
            L.e("weiboshare#WeiBoShareManager", "[checkPreparedShare]: checkSupport fail");
            callback.onNotReady();
            return false;
        }

        if (activity == null) {
            L.e("weiboshare#WeiBoShareManager", "[checkPreparedShare]: activity == null");
            callback.onNotReady();
            return false;
        }

        pendingContent = callback;
        return true;
    }

    /**
     * Passes the share result in the intent to the pending callback. If no share was prepared, the
     * adapter holds null and drops each event.
     */
    public void handleResponse(Intent intent) {
        helper.handleWeiBoResponse(intent, new ShareCallbackAdapter(pendingContent));
    }

    /**
     * Logs each outcome and forwards it to the wrapped callback, or drops it when that callback is
     * null.
     */
    private static class ShareCallbackAdapter implements WeiBoSDKHelper.ShareListener {

        private ShareCallback callback;

        ShareCallbackAdapter(ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            L.i("weiboshare#WeiBoShareManager", "[onShareCancel]: ");
            if (callback == null) {
                return;
            }
            callback.onCancel();
        }

        @Override
        public void onSuccess() {
            L.i("weiboshare#WeiBoShareManager", "[onShareSuc]: ");
            if (callback == null) {
                return;
            }
            callback.onSuccess();
        }

        @Override
        public void onError(Throwable e) {
            L.e("weiboshare#WeiBoShareManager", "[onShareFailed]: ");
            if (callback == null) {
                return;
            }
            callback.onError(e);
        }
    }

    private static class InstanceHolder {
        private static final ShareManager INSTANCE
                = new ShareManager();
    }

    public interface ShareCallback {
        void onCancel();

        void onSuccess();

        void onError(Throwable e);

        void onNotReady();
    }
}
