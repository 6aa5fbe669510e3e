/*
 * Names the login stages that a login failure can be tagged with.
 */
package com.tencent.blackkey.backend.frameworks.login.step;

public enum LoginStepType {
    STEP_UNKNOWN,
    STEP_STORE,
    STEP_SDK,
    STEP_MODULE_REQUEST,
    STEP_MUSICKEY,
    STEP_PROFILE,
    STEP_CANCEL_DELETE_ACCOUNT
}
