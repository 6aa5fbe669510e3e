package com.tencent.blackkey.common.frameworks.usecase

/**
 * Data passed to a request.
 */
interface RequestValue : UseCaseInput
