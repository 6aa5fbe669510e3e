// Stand-in for the ads SDK's APKDownloadServiceDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.apkmanager;

import android.app.Service;
import com.qq.e.comm.pi.SVSD;

public class APKDownloadServiceDelegate implements SVSD {
    public APKDownloadServiceDelegate(Service service) {
    }
}
