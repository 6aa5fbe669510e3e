// Stands in for the AndroidX data-binding runtime: the callback list of an ObservableList.
package androidx.databinding;

public class ListChangeRegistry
        extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, ListChangeRegistry.Change> {
    /**
     * This stub has no MOVED type and no notifyMoved, unlike the library's registry, which passes
     * moves to onItemRangeMoved.
     */
    private static final int ALL = 0, CHANGED = 1, INSERTED = 2, REMOVED = 4;

    private static final NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, Change> NOTIFIER =
            new NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, Change>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback callback, ObservableList sender,
                                             int type, Change change) {
                    switch (type) {
                        case CHANGED:
                            callback.onItemRangeChanged(sender, change.start, change.count);
                            break;
                        case INSERTED:
                            callback.onItemRangeInserted(sender, change.start, change.count);
                            break;
                        case REMOVED:
                            callback.onItemRangeRemoved(sender, change.start, change.count);
                            break;
                        default:
                            callback.onChanged(sender);
                            break;
                    }
                }
            };

    public ListChangeRegistry() {
        super(NOTIFIER);
    }

    public void notifyChanged(ObservableList list) {
        notifyCallbacks(list, ALL, null);
    }

    public void notifyChanged(ObservableList list, int start, int count) {
        notifyCallbacks(list, CHANGED, new Change(start, count));
    }

    public void notifyInserted(ObservableList list, int start, int count) {
        notifyCallbacks(list, INSERTED, new Change(start, count));
    }

    public void notifyRemoved(ObservableList list, int start, int count) {
        notifyCallbacks(list, REMOVED, new Change(start, count));
    }

    static final class Change {
        final int start, count;

        Change(int start, int count) {
            this.start = start;
            this.count = count;
        }
    }
}
