/*
 * Headless fragment that the launchers add to a FragmentActivity so they can start activities for
 * result and receive the outcome as Rx streams. onAttach pushes true into isAttachedBehavior,
 * which lets a launcher wait until the fragment can call startActivityForResult. onActivityResult
 * wraps each result in a Response on responsePublisher, and callers filter that stream by request
 * code. setRetainInstance(true) keeps the same instance and its subjects across configuration
 * changes.
 */
package com.tencent.portal.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.portal.Portal;
import com.tencent.portal.Response;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class PortalDelegateFragment extends Fragment {

    private final static String TAG = "PortalDelegateFragment";

    public static PortalDelegateFragment newInstance() {
        return new PortalDelegateFragment();
    }

    /**
     * A PublishSubject replays nothing, so only subscribers present when a result arrives receive
     * it.
     */
    private final PublishSubject<Response> responsePublisher = PublishSubject.create();

    /**
     * Starts at false. A BehaviorSubject replays its latest value, so a subscriber that arrives
     * after attach still sees true at once.
     */
    private final BehaviorSubject<Boolean> isAttachedBehavior = BehaviorSubject.createDefault(false);

    private void onAttachToContext() {
        isAttachedBehavior.onNext(true);
    }

    public BehaviorSubject<Boolean> isAttachedBehavior() {
        return isAttachedBehavior;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Portal.logger().i(TAG, "onActivityResult requestCode = " + requestCode+", resultCode = "+resultCode+", data = "+data);

        // Every result is wrapped as SUCCESS, including a canceled resultCode, so callers must
        // check resultCode themselves.
        Response response = Response.create(Response.Status.SUCCESS)
            .setData(data)
            .setRequestCode(requestCode)
            .setResultCode(resultCode)
            .build();
        responsePublisher.onNext(response);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public PublishSubject<Response> responsePublisher() {
        return responsePublisher;
    }
}
