package com.tencent.blackkey.common.frameworks.usecase

import io.reactivex.observables.ConnectableObservable

/**
 * Adapts UseCase to a ConnectableObservable: run passes requestValues to execute, and emission
 * waits for connect.
 */
abstract class ConnectableUseCase<T : RequestValue, V> : UseCase<T, ConnectableObservable<V>>() {
  override fun run(): ConnectableObservable<V> = execute(requestValues)

  protected abstract fun execute(request: T): ConnectableObservable<V>
}
