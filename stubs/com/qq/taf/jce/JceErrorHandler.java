// Stand-in for the JCE error handler (the maker's serialization format): told when the output
// buffer cannot grow to the size a write needs.
package com.qq.taf.jce;

import java.nio.ByteBuffer;

public interface JceErrorHandler {
    void onError(IllegalArgumentException e, ByteBuffer bs, int size, int position);
}
