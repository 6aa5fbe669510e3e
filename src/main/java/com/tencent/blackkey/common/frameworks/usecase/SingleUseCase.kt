package com.tencent.blackkey.common.frameworks.usecase

import i.b.e0

abstract class SingleUseCase<IN : RequestValue, OUT : ResponseValue> : UseCase<IN, e0<OUT>>() {
  /**
   * run is final, so subclasses can only supply execute. Results must implement ResponseValue.
   */
  final override fun run(): e0<OUT> = execute(requestValues)

  protected abstract fun execute(request: IN): e0<OUT>
}
