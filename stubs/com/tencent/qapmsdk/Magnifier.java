// Stand-in for QAPM's entry (the maker's performance monitoring service, not here): the log, the
// user, and the app and activity it would watch; it is never started, so there are neither.
package com.tencent.qapmsdk;

import android.app.Activity;
import android.app.Application;

import com.tencent.qapmsdk.common.ILogUtil;

public final class Magnifier {
    public static final ILogUtil ILOGUTIL = new ILogUtil();
    public static final UserInfo info = new UserInfo();
    public static Application sApp;

    private Magnifier() {
    }

    public static Activity getCurrentActivity() {
        return null;
    }

    public static class UserInfo {
        public String uin = "";
    }
}
