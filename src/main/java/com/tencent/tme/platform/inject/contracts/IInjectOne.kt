package com.tencent.tme.platform.inject.contracts

/**
 * A contract that takes exactly one implementation (Context.injectOne).
 */
interface IInjectOne : IInject
