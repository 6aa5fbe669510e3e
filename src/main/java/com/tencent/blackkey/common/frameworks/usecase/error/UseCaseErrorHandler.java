/*
 * Receives use case failures: one method takes the handler and use case and returns a Completable,
 * the other maps a throwable to a Publisher.
 */
package com.tencent.blackkey.common.frameworks.usecase.error;

import com.tencent.blackkey.common.frameworks.usecase.UseCase;
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler;

public interface UseCaseErrorHandler {

    // Use Case 请求相关的异常处理扔给这里
    io.reactivex.Completable handleUseCase(UseCaseHandler useCaseHandler, UseCase<?, ?> useCase);

    org.reactivestreams.Publisher<?> handleError(Throwable throwable);

}
