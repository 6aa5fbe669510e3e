package com.tencent.blackkey.common.frameworks.usecase;

import i.b.t;

public abstract class ObservableUseCase <IN extends UseCaseInput, OUT> extends UseCase<IN, t<OUT>> {

    public abstract t<OUT> execute();

}
