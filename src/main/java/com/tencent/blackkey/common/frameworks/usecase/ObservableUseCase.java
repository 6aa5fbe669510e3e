/*
 * Base for use cases whose execute yields an RxJava Observable of OUT.
 */
package com.tencent.blackkey.common.frameworks.usecase;

import io.reactivex.Observable;

public abstract class ObservableUseCase <IN extends UseCaseInput, OUT> extends UseCase<IN, Observable<OUT>> {

    public abstract Observable<OUT> execute();

}
