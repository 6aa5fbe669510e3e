/*
 * Turns a synchronous execute into a Callable; run only captures the base requestValues, and the
 * work happens later when the Callable is called.
 */
package com.tencent.blackkey.common.frameworks.usecase

import java.util.concurrent.Callable

abstract class CallableUseCase<IN : RequestValue, OUT> : UseCase<IN, Callable<OUT>>() {
  protected abstract fun execute(request: IN): OUT

  protected fun executeCallable(request: IN): Callable<OUT> {
    return Callable {
      execute(request)
    }
  }

  override fun run(): Callable<OUT> = executeCallable(requestValues)
}
