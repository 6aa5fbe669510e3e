/*
 * Unchecked use-case failure carrying only a message, with no cause.
 */
package com.tencent.blackkey.common.frameworks.usecase.error;

/**
 *
 * 一些UseCase相关的运行时异常定义
 *
 */
public class UseCaseException extends RuntimeException {
    public UseCaseException(String message) {
        super(message);
    }
}
