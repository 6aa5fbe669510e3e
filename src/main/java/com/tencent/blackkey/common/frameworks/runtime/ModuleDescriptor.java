/*
 * Immutable description of a module: three manager classes, two names and a connector class, all
 * given as Kotlin KClass references. Values are stored exactly as passed and returned by plain
 * getters; nothing is checked or derived.
 */
package com.tencent.blackkey.common.frameworks.runtime;

import com.tencent.blackkey.common.frameworks.moduler.IManager;

import kotlin.reflect.KClass;

/**
 * 描述不同的模块的类。
 */
public final class ModuleDescriptor {

    /**
     * Manager classes are bounded by IManager and the connector by Connector, so the compiler
     * rejects other class references.
     */
    private final KClass<? extends IManager> primaryManager;

    private final String primaryName;

    private final KClass<? extends IManager> secondaryManager;

    private final String secondaryName;

    private final KClass<? extends IManager> tertiaryManager;

    private final KClass<? extends Connector> connector;

    /**
     * Arguments are not checked, so a null given here comes back unchanged from its getter.
     */
    public ModuleDescriptor(KClass<? extends IManager> primaryManager,
                            String primaryName,
                            KClass<? extends IManager> secondaryManager,
                            String secondaryName,
                            KClass<? extends IManager> tertiaryManager,
                            KClass<? extends Connector> connector) {

        this.primaryManager = primaryManager;
        this.primaryName = primaryName;
        this.secondaryManager = secondaryManager;
        this.secondaryName = secondaryName;
        this.tertiaryManager = tertiaryManager;
        this.connector = connector;
    }

    public final KClass<? extends Connector> getConnector() {
        return connector;
    }

    public final KClass<? extends IManager> getPrimaryManager() {
        return primaryManager;
    }

    public final KClass<? extends IManager> getTertiaryManager() {
        return tertiaryManager;
    }

    public final String getSecondaryName() {
        return secondaryName;
    }

    public final KClass<? extends IManager> getSecondaryManager() {
        return secondaryManager;
    }

    public final String getPrimaryName() {
        return primaryName;
    }
}
