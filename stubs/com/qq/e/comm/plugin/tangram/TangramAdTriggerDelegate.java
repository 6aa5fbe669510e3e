// Stand-in for the ads SDK's ad trigger (the maker's ad service, not here): there are no advertising ids.
package com.qq.e.comm.plugin.tangram;

import android.util.Pair;
import com.qq.e.comm.pi.UTI;

public class TangramAdTriggerDelegate implements UTI {
    /** There are no advertising ids. */
    @Override
    public Pair<String, String> getTaidAndOaid() {
        return null;
    }
}
