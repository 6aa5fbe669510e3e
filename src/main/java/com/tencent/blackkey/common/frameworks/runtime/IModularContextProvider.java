/*
 * Lets an object hand out the ModularContext it holds.
 */
package com.tencent.blackkey.common.frameworks.runtime;

/**
 * 持有Module Context的
 */
public interface IModularContextProvider {
    ModularContext getModularContext();
}
