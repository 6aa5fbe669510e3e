/*
 * Base for use cases whose execute yields an RxJava Maybe of OUT.
 */
package com.tencent.blackkey.common.frameworks.usecase;

import io.reactivex.Maybe;

public abstract class FlowableUseCase <IN extends UseCaseInput, OUT> extends UseCase<IN, Maybe<OUT>> {

    public abstract Maybe<OUT> execute();
}
