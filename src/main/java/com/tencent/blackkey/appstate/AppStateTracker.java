/*
 * Derives the foreground or background state from activity start and stop callbacks and pushes
 * each change to stateListeners. The counter is only touched inside those callbacks, while state
 * is volatile so getState can be read from any thread.
 */
package com.tencent.blackkey.appstate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.blackkey.common.utils.ObservableList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Follows the app between foreground and background by counting its started activities, and tells
 * the state listeners of each change. Initiating until the first activity starts.
 */
public class AppStateTracker implements AppStateMonitor {

    private final ObservableList<Function1<AppState, Unit>> stateListeners = new ObservableList<>();

    private volatile AppState state = AppState.Initiating;

    private int startedActivities = 0;

    /**
     * The application context must be an Application for the cast; counting begins at
     * registration, so activities started earlier are not counted.
     */
    public AppStateTracker(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment means only the start that lifts the count from 0 to 1 turns the
                // app foreground; when A opens B, B starts before A stops, so the count goes 1, 2,
                // 1 and no change fires.
                if (startedActivities++ == 0) {
                    setState(AppState.ForegroundRunning);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count at zero when a stop arrives for an activity started
                // before registration, so that stop neither goes negative nor reports background.
                if (startedActivities > 0 && --startedActivities == 0) {
                    setState(AppState.BackgroundRunning);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    private void setState(final AppState newState) {
        // State is written before the listeners run, so a listener calling getState already sees
        // the new value.
        state = newState;
        stateListeners.forEachItem(listener -> {
            listener.invoke(newState);
            return Unit.INSTANCE;
        });
    }

    @Override
    public ObservableList<Function1<AppState, Unit>> getStateListeners() {
        return stateListeners;
    }

    @Override
    public AppState getState() {
        return state;
    }
}
