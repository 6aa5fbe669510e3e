package com.tencent.blackkey.common.frameworks.usecase;

import i.b.n_2;

public abstract class FlowableUseCase <IN extends UseCaseInput, OUT> extends UseCase<IN, n_2<OUT>> {

    public abstract n_2<OUT> execute();
}
