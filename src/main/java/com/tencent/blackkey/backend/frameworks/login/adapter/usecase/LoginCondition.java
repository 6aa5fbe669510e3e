/*
 * Declares two boolean checks on a login condition: whether it is ready and whether it is valid.
 */
package com.tencent.blackkey.backend.frameworks.login.adapter.usecase;

public interface LoginCondition {

    boolean isReady();

    boolean isValid();

}
