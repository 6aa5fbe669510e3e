package com.tencent.tme.platform.inject.contracts

/**
 * Marks an implementation of an injected contract; the Hologram lists it under its contract.
 */
@Target(AnnotationTarget.CLASS)
annotation class Injector
