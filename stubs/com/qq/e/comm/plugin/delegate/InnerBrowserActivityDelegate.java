// Stand-in for the ads SDK's InnerBrowserActivityDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.delegate;

import android.app.Activity;
import com.qq.e.comm.pi.ACTD;

public class InnerBrowserActivityDelegate implements ACTD {
    public InnerBrowserActivityDelegate(Activity activity) {
    }
}
