/*
 * Base for use cases yielding a Single; the final execute passes the base class input to
 * buildSingle.
 */
package com.tencent.blackkey.common.frameworks.usecase;

import io.reactivex.Single;

public abstract class SingleUseCase<IN extends UseCaseInput, OUT extends UseCaseOutput>
        extends UseCase<IN, Single<OUT>> {

    protected abstract Single<OUT> buildSingle(IN input);

    public final Single<OUT> execute() {
        return buildSingle(getInput());
    }
}
