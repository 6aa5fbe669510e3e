package com.tencent.blackkey.common.frameworks.usecase

import com.tencent.blackkey.common.frameworks.runtime.ModularContext

abstract class UseCase<IN : UseCaseInput, OUT> {

    /**
     * UseCaseHandler.execute assigns this before the use case runs. Reading it earlier throws.
     */
    lateinit var requestValues: IN

    fun setHandler(handler: UseCaseHandler) {

    }

    lateinit var context: ModularContext

    /**
     * Builds the work for [requestValues]; UseCaseHandler subscribes to what it returns.
     */
    abstract fun run(): OUT
}
