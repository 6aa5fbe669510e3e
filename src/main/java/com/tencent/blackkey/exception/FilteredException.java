/*
 * Unchecked exception that carries a ThrowablePredicate for getFilter, with no message or cause of
 * its own.
 */
package com.tencent.blackkey.exception;

public final class FilteredException extends RuntimeException {
    private ThrowablePredicate filter;

    public FilteredException(ThrowablePredicate filter) {
        this.filter = filter;
    }

    public final ThrowablePredicate getFilter() {
        return this.filter;
    }
}
