// Stands in for the AndroidX data-binding runtime: told before a binding re-runs its bindings. onPreBind
// returning false cancels that rebind (onCanceled follows); onBound follows a rebind that ran.
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
