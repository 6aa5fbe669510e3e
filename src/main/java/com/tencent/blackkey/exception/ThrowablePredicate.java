package com.tencent.blackkey.exception;

import java.io.Serializable;

/**
 * Represents a condition on throwable having a boolean valued function.
 */
public interface ThrowablePredicate extends Serializable {
    /**
     * Returns true when th satisfies the condition.
     */
    boolean test(Throwable th);
}
