/*
 * Four key-refresh outcomes: not logged in, no refresh needed, refresh succeeded, refresh failed.
 */
package com.tencent.blackkey.backend.adapters.login;

/**
 * 刷新 Key 的管理
 */
public enum LoginState {
    NO_LOGIN, NO_NEED_REFRESH_KEY, REFRESH_KEY_SUCCESS, REFRESH_KEY_FAIL
}
