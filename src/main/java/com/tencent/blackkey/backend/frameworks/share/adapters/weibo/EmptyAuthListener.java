/*
 * A do-nothing AuthListener: every callback of the authorization flow is accepted and ignored, for
 * callers that need a listener but not its result.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

class EmptyAuthListener implements WeiBoSDKHelper.AuthListener {

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onException(WeiboException e) {

    }
}
