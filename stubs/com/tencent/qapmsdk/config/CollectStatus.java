// Stand-in for QAPM's collect switch (the maker's performance monitoring service, not here): the
// service's configuration never allows collecting.
package com.tencent.qapmsdk.config;

public final class CollectStatus {
    private CollectStatus() {
    }

    public static boolean canCollect(int plugin) {
        return false;
    }

    public static void addCollectCount(int plugin) {
    }
}
