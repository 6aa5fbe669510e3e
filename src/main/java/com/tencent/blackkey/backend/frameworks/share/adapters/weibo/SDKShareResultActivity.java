/*
 * Passes a share result to ShareManager and then closes itself. An intent that arrives through
 * onNewIntent is passed on unchanged. Any resume after the first one instead passes a built intent
 * carrying error code 1. The other lifecycle callbacks only log.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.blackkey.component.logger.L;

public class SDKShareResultActivity extends Activity {

    /**
     * True until the first onResume has run; it is also cleared when the activity is rebuilt from
     * saved state.
     */
    private boolean isFirstIn = true;
    private static final String TAG = "weiboshare#SDKShareResultActivity";

    public SDKShareResultActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.i(TAG, "[onCreate]: isFirstIn:" + isFirstIn);

        // A non-null bundle means this instance was recreated, so its first resume counts as a
        // return and posts the error result.
        if (savedInstanceState != null) {
            isFirstIn = false;
            L.i(TAG, "[onCreate]: isFirstIn false");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        L.i(TAG, "[onNewIntent]: postRespEvent");
        postRespEvent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        L.i(TAG, "[onStart]: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        L.i(TAG, "[onRestart]: ");
    }

    @Override
    protected void onPause() {
        super.onPause();

        L.i(TAG, "[onPause]: ");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        L.i(TAG, "[onRestoreInstanceState]: ");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        L.i(TAG, "[onSaveInstanceState]: ");
    }

    /**
     * create a Response intent carrying an error code
     *
     * @return Intent
     */
    private Intent createResultIntent() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The response carries only the fixed code 1 under the error-code key.
        bundle.putInt("_weibo_resp_errcode", 1);
        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();

        L.i(TAG, "[onResume]: isFirstIn:" + isFirstIn);

        // The first resume is part of the launch, so nothing is posted; any later resume posts the
        // error intent.
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            postRespEvent(createResultIntent());
        }

        L.i(TAG, "[onResume]: ");
    }

    @Override
    protected void onStop() {
        super.onStop();

        L.i(TAG, "[onStop]: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        L.i(TAG, "[onDestroy]: ");
    }

    private void postRespEvent(final Intent intent) {
        // Finishing right after the hand-off keeps the activity from staying on screen once a
        // response has been delivered.
        ShareManager.getInstance().handleResponse(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Backing out finishes without posting any response to ShareManager.
        L.i(TAG, "[onBackPressed]: will finish");
        finish();
    }
}
