/*
 * Factory for the "activity" launcher, which loads the destination's real path as a class name and
 * starts that activity with an explicit intent. A plain launch runs through a MainThreadExecutor
 * and is answered at once with SUCCESS. A for-result launch goes through a PortalDelegateFragment
 * on the FragmentActivity: it waits for attach, switches to the main thread, starts the activity
 * with options or animations, relays only responses with its request code, and removes the
 * fragment after a SUCCESS response.
 */
package com.tencent.portal.internal.launchers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.portal.MainThreadExecutor;

import com.tencent.portal.Launcher;
import com.tencent.portal.PortalException;
import com.tencent.portal.Request;
import com.tencent.portal.Response;
import com.tencent.portal.internal.PortalDelegateFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * 描述 : Launch activity
 */

public class ActivityLauncherFactory implements Launcher.Factory {

    @NonNull
    @Override
    public Launcher newLauncher(@NonNull Request request) {
        return new ActivityLauncher(request);
    }

    @NonNull
    @Override
    public String name() {
        return "activity";
    }

    /**
     * Counter shared by all activity launches, starting at 500. Each for-result launch takes the
     * current value and then increments it, giving 500, 501 and so on.
     */
    private static int sRequestCode = 500;

    private static final String TAG = "ActivityLauncherFactory";

    /**
     * This tag differs from the action launcher's, so the two launchers keep separate delegate
     * fragments on the same activity.
     */
    private static final String FRAGMENT_TAG = "PortalDelegateFragment_";

    private static final class ActivityLauncher implements Launcher {

        @NonNull
        Request request;

        ActivityLauncher(@NonNull Request request) {
            this.request = request;
        }

        private Observable<Response> createFailedResponse(Throwable e) {
            return Observable.just(Response.create(Response.Status.FAILED).setMessage(e).build());
        }

        @Override
        public Observable<Response> launch() {
            // A missing destination or an empty real path fails here with a FAILED response;
            // nothing is thrown.
            if (request.destination() == null || TextUtils.isEmpty(request.destination().realPath())) {
                return createFailedResponse(new PortalException("request.destination() == null"));
            }

            if (TextUtils.isEmpty(request.destination().realPath())) {
                return createFailedResponse(new PortalException("request.destination().realPath() == null"));
            }

            final String path = request.destination().realPath();
            final Context context = request.context();
            final Bundle params = request.params();
            final int activityFlags = request.activityFlags();
            final int enterAnim = request.activityEnterAnim();
            final int exitAnim = request.activityExitAnim();
            // Animations apply only when both ids are non-zero. An enter id paired with an exit id
            // of 0 skips the transition entirely.
            final boolean hasAnim = enterAnim != 0 && exitAnim != 0;
            final int requestCode = request.forActivityResult() ? sRequestCode++ : 0;

            Class<?> clazz;
            try {
                // The real path must be a fully qualified class name. A ClassNotFoundException, or
                // any other failure here, becomes a FAILED response.
                clazz = Class.forName(path);
            } catch (Exception e) {
                return createFailedResponse(new PortalException("error while create class from " + path));
            }
            if (clazz == null) {
                return createFailedResponse(new PortalException("clazz == null"));
            }

            final Intent intent = new Intent(context, clazz);
            if (params != null) {
                intent.putExtras(params);
            }
            // setFlags replaces all existing flags, so NEW_TASK is added afterwards to keep it
            // from being overwritten.
            intent.setFlags(activityFlags);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            if (requestCode > 0) {
                // A result can only come back through the fragment, so a context that is not a
                // FragmentActivity fails here.
                if (!(context instanceof FragmentActivity)) {
                    return createFailedResponse(new PortalException("can not call startActivityForResult from non-FragmentActivity"));
                }

                FragmentActivity activity = (FragmentActivity) context;
                final FragmentManager fragmentManager = activity.getSupportFragmentManager();
                PortalDelegateFragment tmp = (PortalDelegateFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
                Log.i(TAG, "launch: fragment = " + tmp);
                if (tmp == null) {
                    Log.i(TAG, "launch: fragment = null");
                    tmp = PortalDelegateFragment.newInstance();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(tmp, FRAGMENT_TAG);
                    // commit() is scheduled rather than run immediately, so the stream below waits
                    // for the attach signal before starting anything.
                    fragmentTransaction.commit();
                } else if (tmp.isDetached()) {
                    Log.i(TAG, "launch: fragment = isDetached");
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.attach(tmp);
                    fragmentTransaction.commit();
                }
                final PortalDelegateFragment portalDelegateFragment = tmp;
                return portalDelegateFragment.isAttachedBehavior()
                    .filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(Boolean aBoolean) throws Exception {
                            return aBoolean;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<Boolean, ObservableSource<Response>>() {
                        @Override
                        public ObservableSource<Response> apply(Boolean aBoolean) throws Exception {
                            // When ActivityOptionsCompat is present, its bundle supplies the
                            // transition and the enter and exit ids are ignored. Without it,
                            // overridePendingTransition runs right after the start, provided both
                            // ids are set.
                            if (request.activityOptionsCompat() != null) {
                                portalDelegateFragment.startActivityForResult(intent, requestCode, request.activityOptionsCompat().toBundle());
                            } else {
                                portalDelegateFragment.startActivityForResult(intent, requestCode);
                                // The cast holds because this branch already required a
                                // FragmentActivity context.
                                if (hasAnim) {
                                    ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
                                }
                            }
                            Log.i(TAG, "call: startActivityForResult: " + Thread.currentThread());
                            return portalDelegateFragment.responsePublisher();
                        }
                    })
                    .filter(new Predicate<Response>() {
                        @Override
                        public boolean test(Response response) throws Exception {
                            // Keeps only the results that carry this launch's request code,
                            // because the fragment may serve other launches.
                            return response.requestCode() == requestCode;
                        }
                    })
                    .doOnNext(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            // The delegate fragment always reports SUCCESS, so the first matching
                            // result removes it. commitAllowingStateLoss lets the removal go
                            // through even if the activity has already saved its state.
                            if (response.status() == Response.Status.SUCCESS || response.status() == Response.Status.SUCCESS) {
                                fragmentManager.beginTransaction().remove(portalDelegateFragment).commitAllowingStateLoss();
                            }
                        }
                    });
            } else {
                // The SUCCESS below is returned without waiting for the executor to run the start.
                MainThreadExecutor executor = new MainThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (request.activityOptionsCompat() != null) {
                            context.startActivity(intent, request.activityOptionsCompat().toBundle());
                        } else {
                            context.startActivity(intent);
                            // On this path a non-Activity context is allowed, so the instanceof
                            // check guards the cast.
                            if (context instanceof Activity && hasAnim) {
                                ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
                            }
                        }
                    }
                });

                return Observable.just(Response.create(Response.Status.SUCCESS).build());
            }
        }
    }

}
