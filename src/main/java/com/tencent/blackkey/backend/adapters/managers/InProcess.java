/*
 * Runtime-retained annotation that names, for one manager, a stub process and class, a proxy
 * process and class, and a Connector class, so these values can be read by reflection.
 */
package com.tencent.blackkey.backend.adapters.managers;

import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.blackkey.common.frameworks.runtime.Connector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface InProcess {
    String stubProcess();

    Class<? extends IManager> stubClass();

    String proxyProcess();

    Class<? extends IManager> proxyClass();

    Class<? extends Connector> connectorClass();
}
