/*
 * Builds a chain of a RuntimeException wrapping a FilteredException, whose cause is an
 * IOException. It checks that handleWrappedException returns true and that the filter's lambda
 * received exactly that IOException, once.
 */
package com.tencent.blackkey.failure.handling.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.blackkey.exception.FilteredException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ExceptionHandlerTest {

    /** A FilteredException wrapped in the chain is handled: its filter gets the chain's root cause. */
    @Test
    public void aFilteredExceptionInTheChainHandsTheRootCauseToItsFilter() {
        List<Throwable> tested = new ArrayList<>();
        IOException root = new IOException("no network");
        FilteredException filtered = new FilteredException(th -> tested.add(th));
        // Without this the FilteredException would itself be the last link of the chain.
        filtered.initCause(root);

        assertTrue(ExceptionHandlerKt.handleWrappedException(new RuntimeException(filtered)));
        assertEquals(Collections.singletonList(root), tested);
    }
}
