/*
 * A static store with no instances: writeAccessToken saves the token's uid, token string and
 * expiry time under three fixed keys, and readAccessToken rebuilds an Oauth2AccessToken from those
 * same keys. Both go through one private preferences file reached from the application context.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo sign-in token (uid, token and expiry time) in the app's preferences, so that a
 * later share finds it without signing in again.
 */
final class AccessTokenStore {

    private static final String PREFERENCES_NAME = "weibo_access_token";
    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    private AccessTokenStore() {
    }

    /**
     * A null context or token writes nothing; apply() updates the in-memory values at once and
     * writes to disk in the background.
     */
    static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        preferences(context).edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_TOKEN, token.getToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
                .apply();
    }

    /**
     * The stored token, or null when none was stored.
     */
    static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = preferences(context);
        String token = preferences.getString(KEY_TOKEN, "");
        // Only the token string decides whether anything was stored, so a missing or empty token
        // gives null even if a uid or expiry is present.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        Oauth2AccessToken result = new Oauth2AccessToken();
        result.setUid(preferences.getString(KEY_UID, ""));
        result.setToken(token);
        // A stored token without an expiry reads back with expiry time 0.
        result.setExpiresTime(preferences.getLong(KEY_EXPIRES_TIME, 0L));
        return result;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
