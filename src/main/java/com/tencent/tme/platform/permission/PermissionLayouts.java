package com.tencent.tme.platform.permission;

import com.tencent.blackkey.R;

/**
 * The layouts of the permission guides, which their bindings inflate and the permission binder
 * mapper knows.
 */
public final class PermissionLayouts {
    public static final int permission_guide = R.layout.permission_guide;

    public static final int permission_text_guide = R.layout.permission_text_guide;

    private PermissionLayouts() {
    }
}
