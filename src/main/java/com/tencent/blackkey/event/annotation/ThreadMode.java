/*
 * Lists the three modes DISABLE, ASYNC and SYNC, in that ordinal order.
 */
package com.tencent.blackkey.event.annotation;

public enum ThreadMode {
    DISABLE,
    ASYNC,
    SYNC
}
