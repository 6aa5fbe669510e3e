// Stand-in for the ads SDK's CanvasActivityDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.canvas;

import android.app.Activity;
import com.qq.e.comm.pi.ACTD;

public class CanvasActivityDelegate implements ACTD {
    public CanvasActivityDelegate(Activity activity) {
    }
}
