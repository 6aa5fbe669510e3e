package com.tencent.blackkey.common.frameworks.usecase;

import i.b.z;

public abstract class SingleUseCase<IN extends UseCaseInput, OUT extends UseCaseOutput>
        extends UseCase<IN, z<OUT>> {

    protected abstract z<OUT> buildSingle(IN input);

    public final z<OUT> execute() {
        return buildSingle(getInput());
    }
}
