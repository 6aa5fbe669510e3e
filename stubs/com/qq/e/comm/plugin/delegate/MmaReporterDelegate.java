// Stand-in for the ads SDK's MmaReporterDelegate (the maker's ad service, not here): does nothing; no ad is loaded or shown.
package com.qq.e.comm.plugin.delegate;

import com.qq.e.comm.pi.MRI;

public class MmaReporterDelegate implements MRI {
    public MmaReporterDelegate() {
    }
}
