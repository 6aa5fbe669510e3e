// Stand-in for the ads SDK's VideoCeilingActivityDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.nativeadunified;

import android.app.Activity;
import com.qq.e.comm.pi.ACTD;

public class VideoCeilingActivityDelegate implements ACTD {
    public VideoCeilingActivityDelegate(Activity activity) {
    }
}
