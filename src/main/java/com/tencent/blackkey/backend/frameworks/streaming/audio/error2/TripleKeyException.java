/*
 * Unchecked exception that carries three int codes. The message joins them with dashes, so (1, 2,
 * 3) gives "1-2-3", and each code can also be read back on its own through its getter.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.error2;

public final class TripleKeyException extends RuntimeException {
    private final int first;
    private final int second;
    private final int third;

    public TripleKeyException(int first, int second, int third) {
        super(first + "-" + second + "-" + third);
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final int getSecond() {
        return this.second;
    }

    public final int getThird() {
        return this.third;
    }

    public final int getFirst() {
        return this.first;
    }
}
