// Stand-in for the ads SDK's TangramAdLoaderDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.tangram;

import android.content.Context;
import com.qq.e.comm.pi.TADLDI;

public class TangramAdLoaderDelegate implements TADLDI {
    public TangramAdLoaderDelegate(Context context, String name) {
    }
}
