// Stand-in for the ads SDK's TangramRewardPageActivityDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.tangramrewardvideo;

import android.app.Activity;
import com.qq.e.comm.pi.ACTD;

public class TangramRewardPageActivityDelegate implements ACTD {
    public TangramRewardPageActivityDelegate(Activity activity) {
    }
}
