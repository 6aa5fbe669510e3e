// Stand-in for the ads SDK's TangramExposurePolicyUtil (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.pi.TGEPI;
import com.qq.e.comm.pi.TangramExposureCallback;
import java.lang.ref.WeakReference;
import org.json.JSONObject;

public class TangramExposurePolicyUtil implements TGEPI {
    public TangramExposurePolicyUtil(JSONObject exposurePolicy, WeakReference<TangramExposureCallback> callback) {
    }
}
