package com.tencent.blackkey.common.frameworks.usecase

import i.b.q0.a

abstract class ConnectableUseCase<T : RequestValue, V> : UseCase<T, a<V>>() {
  /**
   * requestValues must be set before run is called.
   */
  override fun run(): a<V> = execute(requestValues)

  protected abstract fun execute(request: T): a<V>
}
