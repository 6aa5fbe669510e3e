package com.tencent.tme.platform.inject.contracts

/**
 * A contract that takes any number of implementations (Context.inject).
 */
interface IInjectMulti : IInject
