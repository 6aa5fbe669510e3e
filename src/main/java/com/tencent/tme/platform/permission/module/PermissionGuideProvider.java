package com.tencent.tme.platform.permission.module;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.tme.platform.permission.GuidePermissionImpl;
import com.tencent.tme.platform.permission.PermissionItem;

import io.reactivex.Single;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A module interface reached through PermissionModules.getPermissionModule.
 */
@Import(defaultImpl = GuidePermissionImpl.class)
public interface PermissionGuideProvider {
    Single<Boolean> checkPermission(Context context, PermissionItem item);

    int getStatus(Context context);

    void showGuide(AppCompatActivity activity);

    /**
     * Whether this provider has a guide for the item, which PermissionManager then shows before it
     * asks for the item.
     */
    boolean shouldShowGuide(PermissionItem item);

    /**
     * Builds a guide view for one item; action takes no arguments.
     */
    View createGuideView(
            Context context,
            PermissionItem item,
            Function0<Unit> action
    );
}
