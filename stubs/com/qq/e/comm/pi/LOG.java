// Stand-in for the ads SDK's LOG (the maker's ad service, not here): a part handed between the SDK and its plug-in.
package com.qq.e.comm.pi;

public interface LOG {
}
