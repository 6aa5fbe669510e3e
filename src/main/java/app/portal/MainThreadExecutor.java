package app.portal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/*
 * Executor that posts runnables to the main thread.
 */
public class MainThreadExecutor implements Executor {

    /**
     * Bound to the main looper, so commands run there whichever thread calls execute.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(final Runnable command) {
        handler.post(command);
    }
}
