/*
 * Supplies every registered implementation of a requested inject contract as a list.
 */
package com.tencent.tme.platform.inject.contracts

interface InjectProvider {
    fun <T: IInject> getInjector(injector: Class<T>): List<T>
}
