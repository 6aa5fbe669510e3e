/*
 * Stateless singleton that asks the package manager about the activities matching an intent. One
 * check looks for a matching activity that is exported and guarded by no permission. The other
 * asks only whether the intent resolves to any activity at all.
 */
package com.tencent.tme.platform.permission.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.Iterator;

public final class IntentResolver {
    public static final IntentResolver INSTANCE;

    private IntentResolver() {
    }

    /** Returns true if some activity matching the intent is exported and needs no permission. */
    public final boolean hasExportedActivity(Context context, Intent intent) {
        Iterator<ResolveInfo> iterator = context.getPackageManager().queryIntentActivities(intent, 65536).iterator();
        while (iterator.hasNext()) {
            ResolveInfo info = iterator.next();
            // Results with no activity info, or that are not exported, are skipped. The loop
            // returns at the first exported activity whose permission is null or empty. For
            // example, an exported activity that requires a permission is passed over and the next
            // result is tried, and if none qualifies the method returns false.
            boolean noPermission = false;
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null) {
                if (activityInfo.exported) {
                    CharSequence permission = info.activityInfo.permission;
                    if (permission != null && permission.length() != 0) {
                        noPermission = false;
                    } else {
                        noPermission = true;
                    }
                    if (noPermission) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean canResolve(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 65536) != null;
    }

    static {
        IntentResolver intentResolver = new IntentResolver();
        INSTANCE = intentResolver;
    }
}
