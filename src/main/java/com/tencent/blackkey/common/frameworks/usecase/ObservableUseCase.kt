package com.tencent.blackkey.common.frameworks.usecase

import i.b.v

abstract class ObservableUseCase<IN : RequestValue, OUT> : UseCase<IN, v<OUT>>() {
  /**
   * requestValues must be set before run is called.
   */
  override fun run(): v<OUT> = execute(requestValues)

  protected abstract fun execute(request: IN): v<OUT>
}
