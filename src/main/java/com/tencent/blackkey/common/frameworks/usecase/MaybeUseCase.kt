package com.tencent.blackkey.common.frameworks.usecase

import io.reactivex.Maybe

/**
 * Adapts UseCase to a Maybe: run hands the base requestValues to the subclass's execute.
 */
abstract class MaybeUseCase<IN : RequestValue, OUT> : UseCase<IN, Maybe<OUT>>() {
  override fun run(): Maybe<OUT> = execute(requestValues)

  protected abstract fun execute(request: IN): Maybe<OUT>
}
