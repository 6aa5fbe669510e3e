// Stand-in for a part of turingfd (the maker's device identity SDK): reads an identity from the
// binder of a bound service.
package com.tencent.turingfd.sdk.ams.identity;

import android.os.IBinder;

public interface Lacerta {
    String queryBinder(IBinder binder);
}
