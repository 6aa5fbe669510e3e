/*
 * Pairs a boolean check with an integer error code.
 */
package com.tencent.blackkey.backend.frameworks.network.request.base;

public interface RequestChecker {
    boolean check();

    int errorCode();
}
