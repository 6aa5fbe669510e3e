/*
 * An exception type that extends UseCaseException and only passes its info message to the parent
 * constructor.
 */
package com.tencent.blackkey.backend.frameworks.login.adapter.usecase;

import com.tencent.blackkey.common.frameworks.usecase.error.UseCaseException;

public final class LoginRequestUseCase extends UseCaseException {

    public LoginRequestUseCase(String info) {
        super(info);
    }

}
