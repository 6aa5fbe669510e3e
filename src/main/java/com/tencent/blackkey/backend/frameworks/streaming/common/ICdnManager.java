/*
 * Manager contract for reading the current CDN, switching to another host, and switching to HTTPS;
 * the Import annotation names CdnManager as the default implementation.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common;

import com.tencent.blackkey.backend.frameworks.streaming.speedtest.CdnManager;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.moduler.Import;

@Import(defaultImpl = CdnManager.class)
public interface ICdnManager extends IManager {
    /**
     * Status codes whose names describe the outcomes of changing a speed URL.
     */
    int CHANGE_SPEED_URL_SUC = 0;
    int CHANGE_SPEED_URL_FAILED_BY_ALREADY_CHANGED = 2;
    int CHANGE_SPEED_URL_FAILED_BY_VKEY_NOT_INIT_OR_ERROR = 3;

    String getCdn();

    int changeCdn(String host);

    boolean changeToHttps();
}
