package com.tencent.blackkey.common.frameworks.usecase

import i.b.o_2

abstract class MaybeUseCase<IN : RequestValue, OUT> : UseCase<IN, o_2<OUT>>() {
  /**
   * requestValues must be set before run is called.
   */
  override fun run(): o_2<OUT> = execute(requestValues)

  protected abstract fun execute(request: IN): o_2<OUT>
}
