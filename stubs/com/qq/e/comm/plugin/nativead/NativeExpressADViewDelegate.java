// Stand-in for the ads SDK's NativeExpressADViewDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.nativead;

import android.content.Context;
import android.view.ViewGroup;
import com.qq.e.comm.pi.NEADI;
import com.qq.e.comm.pi.NEADVI;
import com.qq.e.tg.nativ.ADSize;
import java.util.HashMap;
import org.json.JSONObject;

public class NativeExpressADViewDelegate implements NEADVI {
    public NativeExpressADViewDelegate(NEADI nativeData, Context context, ViewGroup collectionView, ADSize adSize, String pid, String pluginVersion, JSONObject adData, HashMap<String, JSONObject> picUrlMap) {
    }
}
