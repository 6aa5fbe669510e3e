// Stand-in for Tinker's TinkerApplication (the maker's hot-patch SDK). No patch is loaded: the
// application makes the ApplicationLike whose class name it is given and hands its lifecycle on to it.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * Creates the delegate by reflection on first use, then passes each lifecycle event to it after
 * the platform's own handling.
 */
public abstract class TinkerApplication extends Application {
    private final int tinkerFlags;
    private final String delegateClassName;
    private ApplicationLike applicationLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
    }

    private ApplicationLike createApplicationLike() {
        try {
            // The verify flag is always false and the result intent empty, since no patch load
            // runs.
            return (ApplicationLike) Class.forName(delegateClassName, false, getClass().getClassLoader())
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class,
                            Intent.class)
                    .newInstance(this, tinkerFlags, false, SystemClock.elapsedRealtime(),
                            System.currentTimeMillis(), new Intent());
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the application like " + delegateClassName, e);
        }
    }

    private ApplicationLike like() {
        if (applicationLike == null) {
            applicationLike = createApplicationLike();
        }
        return applicationLike;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        like().onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        like().onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        like().onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        like().onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        like().onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        like().onTerminate();
    }
}
