// Stand-in for the ads SDK's TraceIdsGetterDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.delegate;

import com.qq.e.comm.pi.ITraceIdsGetter;

public class TraceIdsGetterDelegate implements ITraceIdsGetter {
    public TraceIdsGetterDelegate() {
    }
}
