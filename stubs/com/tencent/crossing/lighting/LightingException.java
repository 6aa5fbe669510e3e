// Stand-in for the network SDK's engine error (the maker's network library).
package com.tencent.crossing.lighting;

public class LightingException extends Exception {
    public LightingException(String message) {
        super(message);
    }
}
