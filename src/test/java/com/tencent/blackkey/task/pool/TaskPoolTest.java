/*
 * TaskPool is driven with data keyed by their length and a work function that records each id list
 * it is asked for and returns a SingleSubject the test completes by hand. Completing those
 * subjects in a chosen order shows which ids the pool actually requests, when each fetch emits,
 * and in what order it hands back results.
 */
package com.tencent.blackkey.task.pool;

import static org.junit.Assert.assertEquals;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.SingleSubject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fetches of overlapping ids share the work in flight and get their results in the order asked. */
@RunWith(RobolectricTestRunner.class)
public class TaskPoolTest {

    @Test
    public void anIdInFlightIsWaitedOnNotFetchedAgain() {
        // Data "x", "xx", "xxx" have the ids 1, 2, 3 (their lengths).
        TaskPool<Integer, String> pool = new TaskPool<>(String::length, "test");
        // Each entry is a copy of the ids passed to the work function, so the record stays as it
        // was asked.
        List<List<Integer>> asked = new ArrayList<>();
        // Subjects in call order: index 0 is the first fetch's work, index 1 the second's.
        List<SingleSubject<List<String>>> works = new ArrayList<>();
        Function1<List<? extends Integer>, Single<List<String>>> work = ids -> {
            asked.add(new ArrayList<>(ids));
            SingleSubject<List<String>> w = SingleSubject.create();
            works.add(w);
            return w;
        };

        // test() subscribes at once, so the work for ids 2 and 1 starts here.
        TestObserver<List<String>> first = pool.fetch(Arrays.asList(2, 1), (Function1) work).test();
        TestObserver<List<String>> second = pool.fetch(Arrays.asList(3, 2), (Function1) work).test();
        // The second fetch asks only for 3: id 2 is already in flight from the first fetch, so the
        // pool waits on that work instead of asking again.
        assertEquals(Arrays.asList(Arrays.asList(2, 1), Arrays.asList(3)), asked);

        works.get(1).onSuccess(Arrays.asList("xxx"));
        // Id 3 alone is not enough; the second fetch still waits on id 2 from the first work.
        second.assertNoValues();
        works.get(0).onSuccess(Arrays.asList("x", "xx"));

        // Results follow the order asked, not the order the work returned them: the work gave "x",
        // "xx" for ids 2, 1, so the fetch gets "xx", "x".
        first.assertValue(Arrays.asList("xx", "x"));
        second.assertValue(Arrays.asList("xxx", "xx"));
    }

    @Test
    public void aFailedFetchLeavesTheIdsItJoinedInFlight() {
        TaskPool<Integer, String> pool = new TaskPool<>(String::length, "test");
        List<List<Integer>> asked = new ArrayList<>();
        List<SingleSubject<List<String>>> works = new ArrayList<>();
        Function1<List<? extends Integer>, Single<List<String>>> work = ids -> {
            asked.add(new ArrayList<>(ids));
            SingleSubject<List<String>> w = SingleSubject.create();
            works.add(w);
            return w;
        };

        TestObserver<List<String>> first = pool.fetch(Arrays.asList(2, 1), (Function1) work).test();
        pool.fetch(Arrays.asList(3, 2), (Function1) work).test();
        // Only the second fetch's own work, for id 3, fails here.
        works.get(1).onError(new RuntimeException("no network"));
        TestObserver<List<String>> third = pool.fetch(Arrays.asList(2), (Function1) work).test();
        // The third fetch adds no new request: id 2 is still in flight from the first work, which
        // has not failed.
        assertEquals(Arrays.asList(Arrays.asList(2, 1), Arrays.asList(3)), asked);

        works.get(0).onSuccess(Arrays.asList("x", "xx"));
        first.assertValue(Arrays.asList("xx", "x"));
        // One completion of the first work serves both the first and the third fetch.
        third.assertValue(Arrays.asList("xx"));
    }

    @Test
    public void aFetchInFlightWhenThePoolIsDisposedStillEnds() {
        TaskPool<Integer, String> pool = new TaskPool<>(String::length, "test");
        SingleSubject<List<String>> w = SingleSubject.create();
        // Every call gets the same subject, whatever ids it is given.
        Function1<List<? extends Integer>, Single<List<String>>> work = ids -> w;

        TestObserver<List<String>> first = pool.fetch(Arrays.asList(1), (Function1) work).test();
        // Disposed after the fetch is subscribed but before its work completes.
        pool.dispose();
        w.onSuccess(Arrays.asList("x"));
        first.assertValue(Arrays.asList("x"));
    }
}
