/*
 * Holds a fixed, ordered list of explicit intents aimed at vendor permission and security settings
 * screens, built once in the static initializer and shared through a singleton.
 */
package com.tencent.tme.platform.permission.vendor;

import android.content.ComponentName;
import android.content.Intent;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PermissionSettingsIntents {
    public static final PermissionSettingsIntents INSTANCE;
    private static final List<Intent> intents;

    static {
        INSTANCE = new PermissionSettingsIntents();

        // Each string is package/class, and a class starting with a dot is resolved against the
        // package, so each intent targets one exact activity.
        Intent[] array = new Intent[]{
                // iQOO
                new Intent().setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity")),
                new Intent().setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.MainActivity")),
                new Intent().setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.SoftwareManagerActivity")),
                // vivo
                new Intent().setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity")),
                new Intent().setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.PurviewTabActivity")),

        };
        intents = CollectionsKt.listOf(array);
    }

    private PermissionSettingsIntents() {
    }

    /**
     * Returns the same list instance on every call.
     */
    public final List<Intent> getIntents() {
        return intents;
    }
}
