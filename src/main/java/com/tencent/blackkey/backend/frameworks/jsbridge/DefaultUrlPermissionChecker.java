package com.tencent.blackkey.backend.frameworks.jsbridge;

import android.net.Uri;

import com.tencent.blackkey.backend.usecases.jsbridge.contract.Web2AppInterfaces;
import com.tencent.blackkey.common.frameworks.moduler.Implementation;

import java.util.Locale;

@Implementation
public final class DefaultUrlPermissionChecker implements UrlPermissionChecker {
    /** Only pages whose host is one of the trusted domains (or under one) may call the bridge. */
    @Override
    public boolean isAllowed(String url, String action) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : Web2AppInterfaces.TRUSTED_DOMAINS) {
            if (host.endsWith(domain) || host.equals(domain.substring(1))) {
                return true;
            }
        }
        return false;
    }
}
