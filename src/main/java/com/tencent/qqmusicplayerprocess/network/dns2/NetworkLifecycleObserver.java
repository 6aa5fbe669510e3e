package com.tencent.qqmusicplayerprocess.network.dns2;

import kotlin.text.Regex;

/**
 * Singleton DnsLifecycle that runs the interface's own init and refresh bodies.
 */
public final class NetworkLifecycleObserver implements DnsLifecycle {
    public static final NetworkLifecycleObserver INSTANCE = new NetworkLifecycleObserver();

    // Separator patterns are compiled at class init; the instances are not kept.
    static {
        new Regex(",");
        new Regex(";");
    }

    private NetworkLifecycleObserver() {
    }

    @Override
    public void onInit() {
        DnsLifecycle.DefaultImpls.onInit(this);
    }

    @Override
    public void refresh() {
        DnsLifecycle.DefaultImpls.refresh(this);
    }
}
