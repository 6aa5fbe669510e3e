// Stand-in for the ads SDK's ad trigger (the maker's ad service, not here): it gives the advertising ids.
package com.qq.e.comm.pi;

import android.util.Pair;

public interface UTI {
    /** The advertising ids (first the TAID, second the OAID). */
    Pair<String, String> getTaidAndOaid();
}
