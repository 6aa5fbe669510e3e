// Stand-in for the ads SDK's ad listener (the maker's ad service, not here): a part handed between the SDK and its plug-in.
package com.qq.e.comm.adevent;

public interface ADListener {
}
