/*
 * Binds an AboutItem to the arrow cell: the item's text goes into the title, and a click on the
 * row is forwarded to the item. Changes are recorded as bits in mDirtyFlags, set by setItem, by
 * onFieldChange when the observed item reports a change, and by invalidateAll. Each of these
 * schedules a rebind. executeBindings later takes and clears the bits under the lock and pushes
 * only what they cover to the views. The click listener is created once and attached only on a
 * full rebind.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.about.AboutItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class AboutCellWithArrowBindingImpl extends AboutCellWithArrowBinding implements OnClickListener.Listener {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;
    // Bit 0: item changed, bit 1: full rebind.
    private long mDirtyFlags;

    static {
        // Maps R.id.imageView21 to slot 2 of the bindings array, so the arrow icon is found by id.
        // Slots 0 and 1 are the root and the title.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView21, 2);
    }

    public AboutCellWithArrowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: the root layout, the title text and the arrow icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AboutCellWithArrowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[2], (TextView) bindings[1]);
        // Setting -1 marks every bit dirty, but invalidateAll() below immediately replaces it with 2.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags these views carried for mapping, now that they are held in fields.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Source id 1 is what _internalCallbackOnClick receives. This one listener instance is
        // reused on every full rebind.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending item bit is folded into the full-rebind bit.
            // That is harmless, because executeBindings tests mask 3, which covers both.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending, for example between a setItem call and the next
            // executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 25 is accepted. Any other id returns false, so the caller knows this
        // binding has no such variable. The cast throws ClassCastException for an object that is
        // not an AboutItem.
        if (25 != variableId) {
            variableSet = false;
        } else {
            setItem((AboutItem) variable);
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable AboutItem item) {
        // Registers the new item in observed slot 0 before storing it, so its change notifications
        // reach onFieldChange. Passing null drops the previous registration.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells listeners on this binding that variable 25 changed, then schedules a rebind.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItem(int fieldId) {
        // Only field id 0 marks the item dirty. Other ids return false and trigger no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags2 = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and clear under the lock, so a setItem that arrives while views are being
            // updated sets fresh bits for the next pass rather than being lost.
            this.mDirtyFlags = 0;
        }
        AboutItem aboutItem = this.item;
        String itemText = null;
        // Mask 3 covers both the item-change and full-rebind bits. Example: after setItem alone
        // the flags are 1, so the text is updated, but the click listener is not set again because
        // bit 1 is clear.
        dirtyFlags2 = dirtyFlags & 3;
        if (dirtyFlags2 != 0 && aboutItem != null) {
            // A null item leaves itemText null, so the title is set to null text.
            itemText = aboutItem.text;
        }
        if ((dirtyFlags & 2) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if (dirtyFlags2 != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        AboutItem aboutItem = this.item;
        boolean itemNonNull = aboutItem != null;
        if (itemNonNull) {
            aboutItem.onOperation(callbackArg_0, 99);
        }
    }
}
