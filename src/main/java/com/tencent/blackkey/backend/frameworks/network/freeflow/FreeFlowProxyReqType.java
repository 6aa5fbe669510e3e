/*
 * Integer constants naming proxy request kinds, wrapped in an annotation kept only in source, so
 * it serves compile-time checks alone.
 */
package com.tencent.blackkey.backend.frameworks.network.freeflow;

import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@SuppressLint("UniqueConstants")
public @interface FreeFlowProxyReqType {

    int unknown = 0;
    int stream = 1;
    int download = 2;
    int cgi = 2;
    int web = 8;
    int mv = 4;

}
