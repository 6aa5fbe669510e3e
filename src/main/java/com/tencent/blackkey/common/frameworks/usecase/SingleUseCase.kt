package com.tencent.blackkey.common.frameworks.usecase

import io.reactivex.Single

/**
 * Adapts UseCase to a Single of a ResponseValue; run is final, so subclasses only supply execute.
 */
abstract class SingleUseCase<IN : RequestValue, OUT : ResponseValue> : UseCase<IN, Single<OUT>>() {
  final override fun run(): Single<OUT> = execute(requestValues)

  protected abstract fun execute(request: IN): Single<OUT>
}
