/*
 * Checks that MooTracker calls each listener added to it around reporting an event. One listener
 * records a start line and an end line, each with the event's id. A single Click event must
 * produce exactly those two lines, in that order. The device is set offline and ApnManager is
 * created before the context and the tracker config. DefaultTrackerConfig is built with new and
 * gets its onInjected call before MooTracker is built from it.
 */
package com.tencent.blackkey.statistics;

import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters;
import com.tencent.blackkey.backend.frameworks.statistics.BaseEvent;
import com.tencent.blackkey.backend.frameworks.statistics.DefaultTrackerConfig;
import com.tencent.blackkey.backend.frameworks.statistics.Statistics;
import com.tencent.blackkey.common.frameworks.runtime.NewProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcess.App.class)
public class MooTrackerTest {

    /** An event passes each listener added to the tracker, before and after it is reported. */
    @Test
    public void anEventReachesTheListenersAddedToTheTracker() throws Exception {
        NewProcess.start();
        NewProcess.App app = (NewProcess.App) RuntimeEnvironment.getApplication();
        // Offline, as the event is then kept for a later batch: no send.
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new ApnManager().onCreate(app);
        app.context = new ModularAdapters(app);
        // The config is made with new rather than obtained from the context, so the test calls
        // onInjected on it itself before the tracker takes it.
        DefaultTrackerConfig config = new DefaultTrackerConfig();
        config.onInjected(app);
        MooTracker tracker = new MooTracker(app, config);
        // A list rather than a counter keeps the order of the calls, which the final assertion
        // checks.
        List<String> seen = new ArrayList<>();
        tracker.getEventListeners().add(new Statistics.EventListener() {
            public void onEventStart(Statistics.Event event, boolean succeed, boolean now) { seen.add("start " + event.getId()); }
            public void onEventEnd(Statistics.Event event, boolean succeed, boolean now) { seen.add("end " + event.getId()); }
        });

        // The anonymous BaseEvent supplies only getData, an empty map; its id, click_play, is what
        // both listener lines carry.
        tracker.onEvent(new BaseEvent("click_play", false, false, Statistics.EventCategory.Click) {
            public Map<String, String> getData() { return Collections.emptyMap(); }
        }, true, false);

        // Start must come before end and each must appear once, so a repeated call or a reversed
        // order fails the test.
        assertEquals(Arrays.asList("start click_play", "end click_play"), seen);
    }
}
