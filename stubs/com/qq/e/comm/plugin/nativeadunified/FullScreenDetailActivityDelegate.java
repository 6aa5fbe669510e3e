// Stand-in for the ads SDK's FullScreenDetailActivityDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.nativeadunified;

import android.app.Activity;
import com.qq.e.comm.pi.ACTD;

public class FullScreenDetailActivityDelegate implements ACTD {
    public FullScreenDetailActivityDelegate(Activity activity) {
    }
}
