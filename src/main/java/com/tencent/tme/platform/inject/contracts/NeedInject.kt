package com.tencent.tme.platform.inject.contracts

/**
 * Marks a contract whose implementations are looked up through InjectProvider.
 */
@Target(AnnotationTarget.CLASS)
annotation class NeedInject
