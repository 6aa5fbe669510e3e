/*
 * Base for Weibo open API calls: each subclass builds WeiboParameters and passes a URL, HTTP
 * method and listener to request2. request2 checks the arguments, adds the stored access token and
 * runs the blocking request on the RxJava io scheduler. The listener gets either onWeiboException
 * when the request throws or onComplete with the response string, and both run on that io thread
 * rather than the caller's. context, appKey and accessToken are set once in the constructor and
 * shared by every subclass call.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo.api;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.tencent.blackkey.component.logger.L;

public abstract class AbsOpenApi {

	protected Context context;
	protected String appKey;
	protected Oauth2AccessToken accessToken;

	public AbsOpenApi(Context context, String appKey,
					  Oauth2AccessToken accessToken) {
		this.context = context;
		this.appKey = appKey;
		this.accessToken = accessToken;
	}

	protected void request2(final String url, final WeiboParameters params,
						   final String method, final RequestListener listener) {

		// If any argument is null or empty, the method only logs and returns, and the listener is
		// never called, so the caller gets no callback at all.
		if (accessToken == null || TextUtils.isEmpty(url) || params == null
				|| TextUtils.isEmpty(method) || listener == null) {
			L.e("weiboshare#AbsOpenAPI", "Argument error!");
			L.e("weiboshare#AbsOpenAPI", "[requestAsync]: Argument error");

			return;
		}

		L.i("weiboshare#AbsOpenAPI", "[requestAsync]: request url : " + url);

		// Writes the token into the caller's own params object, so a params instance reused later
		// already carries access_token.
		params.put("access_token", accessToken.getToken());

		// Runs the blocking request off the caller's thread
		Completable.fromAction(new Action() {
			@Override
			public void run() {
				final String string;
				try {
					string = new AsyncWeiboRunner(AbsOpenApi.this.context).request(url,
							params, method);
					L.i("weiboshare#AbsOpenAPI", "[run]: request:" + string);
				} catch (Throwable e) {
					L.e("weiboshare#AbsOpenAPI", "[run]: e:", e);
					listener.onWeiboException(new WeiboException(e));
					return;
				}
				// onComplete is guarded on its own, so an exception thrown by the listener is
				// logged here and is not reported back to it as a request failure.
				try {
					listener.onComplete(string);
				} catch (Throwable e) {
					L.e("weiboshare#AbsOpenAPI", "[run]: onComplete e:", e);
				}
			}
		}).subscribeOn(Schedulers.io()).subscribe();
	}
}
