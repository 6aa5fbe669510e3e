// Stand-in for QAPM's reporter (the maker's performance monitoring service, not here): reports are
// kept until they are cleared; none is sent.
package com.tencent.qapmsdk.reporter;

import java.util.ArrayList;
import java.util.List;

public final class ReporterMachine {
    public static boolean report_flag = false;
    private static final List<ResultObject> cache = new ArrayList<>();

    private ReporterMachine() {
    }

    public static synchronized void addCacheObj(ResultObject result) {
        cache.add(result);
    }

    public static synchronized void clearCachObj(int plugin) {
        cache.clear();
    }

    /** There is no server to send the kept reports to. */
    public static void startCacheReport() {
    }
}
