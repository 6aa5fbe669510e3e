// Stand-in for the ads SDK's InterstitialFullScreenActivityDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.intersitial2.fullscreen;

import android.app.Activity;
import com.qq.e.comm.pi.ACTD;

public class InterstitialFullScreenActivityDelegate implements ACTD {
    public InterstitialFullScreenActivityDelegate(Activity activity) {
    }
}
