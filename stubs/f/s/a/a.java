// Stand-in for an activity-result helper library that no registry serves, under the short name its
// callers import: an intent is started for result from a headless fragment added to the activity,
// and the result code and data are handed to the caller's callback.
package f.s.a;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

public final class a {
    private static final String TAG = "activity_result_helper";

    private final ResultFragment fragment;

    private a(ResultFragment fragment) {
        this.fragment = fragment;
    }

    /** The helper of this activity; its fragment is added on first use. */
    public static a c(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return new a(fragment);
    }

    /** Starts the intent; the callback gets the result once the started activity finishes. */
    public void a(Intent intent, a_2 callback) {
        fragment.start(intent, callback);
    }

    public interface a_2 {
        void onActivityResult(int resultCode, Intent data);
    }

    public static class ResultFragment extends Fragment {
        private final SparseArray<a_2> callbacks = new SparseArray<>();
        private int nextRequestCode = 1;

        void start(Intent intent, a_2 callback) {
            int requestCode = nextRequestCode++;
            callbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            a_2 callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
        }
    }
}
