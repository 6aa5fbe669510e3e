// Stands in for the AndroidX data-binding adapters: keeps the listener that an adapter set on a view under a
// tag id, so that the adapter can remove it when it sets the next one.
package androidx.databinding.adapters;

import android.view.View;

public class ListenerUtil {
    private ListenerUtil() {
    }

    /** Stores the listener and returns the one stored before. */
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResourceId) {
        T oldValue = (T) view.getTag(listenerResourceId);
        view.setTag(listenerResourceId, listener);
        return oldValue;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getListener(View view, int listenerResourceId) {
        return (T) view.getTag(listenerResourceId);
    }
}
