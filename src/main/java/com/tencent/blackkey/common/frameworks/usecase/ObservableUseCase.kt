package com.tencent.blackkey.common.frameworks.usecase

import io.reactivex.Observable

/**
 * Adapts UseCase to an Observable: run hands the base requestValues to the subclass's execute and
 * returns its result.
 */
abstract class ObservableUseCase<IN : RequestValue, OUT> : UseCase<IN, Observable<OUT>>() {
  override fun run(): Observable<OUT> = execute(requestValues)

  protected abstract fun execute(request: IN): Observable<OUT>
}
