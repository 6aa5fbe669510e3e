package com.tencent.blackkey.backend.frameworks.share.adapters.weibo.api;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * Revokes the authorization behind accessToken through a POST call.
 */
public class RevokeTokenApi extends AbsOpenApi {

	/**
	 * Constructor
	 *
	 * @param context
	 *            appContext
	 * @param appKey
	 *            appKey
	 * @param accessToken
	 *            accessToken
	 */
	public RevokeTokenApi(Context context, String appKey,
						  Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	/**
	 * clear user authorization information
	 *
	 * @param listener
	 *            = a listener which must be implemented by the caller.
	 */
	public void revokeToken(RequestListener listener) {
		String url = "https://api.weibo.com/oauth2/revokeoauth2";
		// The token is added later by request2. A null listener makes the call a logged no-op.
		WeiboParameters params = new WeiboParameters(appKey);
		request2(url, params, "POST", listener);
	}
}
