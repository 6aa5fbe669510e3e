/*
 * Factory for the "action" launcher, which starts an activity through an intent action taken from
 * the destination's real path. A plain launch calls startActivity and returns SUCCESS at once.
 * When a result is wanted, a PortalDelegateFragment is found or added on the FragmentActivity. The
 * launch waits until that fragment reports it is attached, starts the activity for result from it,
 * and then emits only those of the fragment's responses whose request code matches.
 */
package com.tencent.portal.internal.launchers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.portal.Launcher;
import com.tencent.portal.PortalException;
import com.tencent.portal.Request;
import com.tencent.portal.Response;
import com.tencent.portal.internal.PortalDelegateFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * 描述 : Launch action
 */

public class ActionLauncherFactory implements Launcher.Factory {

    @NonNull
    @Override
    public Launcher newLauncher(@NonNull Request request) {
        return new ActionLauncher(request);
    }

    @NonNull
    @Override
    public String name() {
        return "action";
    }

    /**
     * Tag used to find an existing delegate fragment, so repeated launches on the same activity
     * reuse it.
     */
    private static final String FRAGMENT_TAG = "_portal_delegate_fragment_";
    /**
     * Counter shared by every action launch. Each for-result launch takes the current value and
     * then increments it, so the first gets 100 and the next 101.
     */
    private static int sRequestCode = 100;
    private static final class ActionLauncher implements Launcher {

        @NonNull private Request request;

        ActionLauncher(@NonNull Request request) {
            this.request = request;
        }

        private Observable<Response> createFailedResponse(Throwable e) {
            return Observable.just(Response.create(Response.Status.FAILED).setMessage(e).build());
        }

        @Override
        public Observable<Response> launch() {
            // A missing destination or an empty real path fails here. The caller gets an
            // observable that emits a FAILED response; nothing is thrown.
            if (request.destination() == null || TextUtils.isEmpty(request.destination().realPath())) {
                return createFailedResponse(new PortalException("request.destination() == null"));
            }

            if (TextUtils.isEmpty(request.destination().realPath())) {
                return createFailedResponse(new PortalException("request.destination().realPath() == null"));
            }

            final String action = request.destination().realPath();
            final Context context = request.context();
            final Bundle params = request.params();
            final int activityFlags = request.activityFlags();
            // Zero marks a plain launch. Any for-result launch gets a positive code, which the
            // branch below relies on.
            final int requestCode = request.forActivityResult() ? sRequestCode ++ : 0;

            final Intent intent = new Intent();
            intent.setAction(action);
            if (params != null) {
                intent.putExtras(params);
            }
            // setFlags replaces all existing flags, so NEW_TASK is added afterwards to keep it
            // from being overwritten.
            intent.setFlags(activityFlags);
            intent.setType("image/*");
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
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
                PortalDelegateFragment fragment = (PortalDelegateFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
                if (fragment == null) {
                    fragment = PortalDelegateFragment.newInstance();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(fragment, FRAGMENT_TAG);
                    // commit() is scheduled rather than run immediately, so the fragment attaches
                    // later; this is why the launch waits on isAttachedBehavior.
                    fragmentTransaction.commit();
                } else if (fragment.isDetached()) {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.attach(fragment);
                    fragmentTransaction.commit();
                }
                final PortalDelegateFragment portalDelegateFragment = fragment;
                // Nothing runs until subscription. The filter holds back the initial false, and
                // the first true triggers startActivityForResult, with params passed as the
                // options bundle.
                return portalDelegateFragment.isAttachedBehavior()
                    .filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(Boolean aBoolean) throws Exception {
                            return aBoolean;
                        }
                    })
                    .flatMap(new Function<Boolean, ObservableSource<Response>>() {
                        @Override
                        public ObservableSource<Response> apply(Boolean aBoolean) throws Exception {
                            portalDelegateFragment.startActivityForResult(intent, requestCode, params);
                            return portalDelegateFragment.responsePublisher();
                        }
                    })
                    .filter(new Predicate<Response>() {
                        @Override
                        public boolean test(Response response) throws Exception {
                            // Several pending launches may share this fragment, so each keeps only
                            // results that carry its own request code. The stream does not
                            // complete after a match.
                            return response.requestCode() == requestCode;
                        }
                    });

            } else {
                context.startActivity(intent);
                // SUCCESS here only means startActivity returned, not that the target activity
                // finished.
                return Observable.just(Response.create(Response.Status.SUCCESS).build());
            }
        }

    }
}
