/*
 * Proxy choices as bit flags 1, 2, 4 and 8 that combine by OR, with 0 meaning no proxy.
 */
package com.tencent.blackkey.backend.frameworks.network.freeflow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FreeFlowProxySwitch {
    int noProxy = 0;
    int forward = 1;
    int reverse = 1 << 1;
    int unicom = 1 << 2;
    int other = 1 << 3;
}
