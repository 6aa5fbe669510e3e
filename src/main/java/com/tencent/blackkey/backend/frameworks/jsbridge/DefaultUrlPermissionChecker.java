package com.tencent.blackkey.backend.frameworks.jsbridge;

import com.tencent.blackkey.common.frameworks.moduler.Implementation;

@Implementation
public final class DefaultUrlPermissionChecker implements UrlPermissionChecker {
    @Override
    public boolean isAllowed(String url, String action) {
        return true;
    }
}
