// Stand-in for the JCE decode error (the maker's serialization format): the bytes do not hold what
// a read asks for.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
