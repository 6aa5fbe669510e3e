/*
 * Names five integer string resource identifiers as compile-time constants, so callers refer to
 * them by name instead of literals.
 */
package com.tencent.blackkey.backend.frameworks.network.strings;

public final class StringIds {

    public static final int app_name = 2131755066;

    public static final int do_after_login = 2131755102;

    public static final int network_broken = 2131755168;

    public static final int network_timeout = 2131755169;

    public static final int no_network = 2131755172;
}
