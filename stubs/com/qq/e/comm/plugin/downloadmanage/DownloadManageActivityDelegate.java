// Stand-in for the ads SDK's DownloadManageActivityDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.downloadmanage;

import android.app.Activity;
import com.qq.e.comm.pi.ACTD;

public class DownloadManageActivityDelegate implements ACTD {
    public DownloadManageActivityDelegate(Activity activity) {
    }
}
