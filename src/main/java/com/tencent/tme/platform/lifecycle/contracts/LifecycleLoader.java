/*
 * Contract for obtaining ILifecycleAware instances by class, through either load or peek.
 */
package com.tencent.tme.platform.lifecycle.contracts;

public interface LifecycleLoader {

    ILifecycleAware load(Class<? extends ILifecycleAware> lifecycleAware);

    ILifecycleAware peek(Class<? extends ILifecycleAware> lifecycleAware);
}
