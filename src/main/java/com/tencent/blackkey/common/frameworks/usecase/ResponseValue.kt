package com.tencent.blackkey.common.frameworks.usecase

/**
 * Data received from a [UseCase].
 */
interface ResponseValue : UseCaseOutput
