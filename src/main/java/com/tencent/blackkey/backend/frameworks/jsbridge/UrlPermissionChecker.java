package com.tencent.blackkey.backend.frameworks.jsbridge;

public interface UrlPermissionChecker {

    /**
     * 是否允许对当前url执行某个action
     *
     * @param url    当前url
     * @param action 当前action
     * @return true为允许执行
     */
    boolean isAllowed(String url, String action);
}
