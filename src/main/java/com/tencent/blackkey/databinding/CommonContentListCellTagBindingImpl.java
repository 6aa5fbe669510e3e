/*
 * Binds a TagItemViewModel to a single Button. The button shows the item's title and, when tapped,
 * forwards the click to the item's onOperation with code 99. Bit 0x1 of mDirtyFlags marks a new or
 * changed item and bit 0x2 a full invalidation. executeBindings clears both under the lock,
 * refreshes the text on either bit, and sets the click listener and enabled state only on 0x2.
 * Clicks pass through one OnClickListener built with source id 1, which calls back into
 * _internalCallbackOnClick.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class CommonContentListCellTagBindingImpl extends CommonContentListCellTagBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * All bits set at first, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final Button button;
    @Nullable
    private final View.OnClickListener clickListener;

    public CommonContentListCellTagBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
        // One slot: index 0 is the button, which is also the layout's root view.
        this(bindings, root, mapBindings(bindings, root, 1, sIncludes, sViewsWithIds));
    }

    private CommonContentListCellTagBindingImpl(DataBindingComponent bindings, View root, Object[] boundVisitors) {
        super(bindings, root, 1
        );
        this.button = (Button) boundVisitors[0];
        this.button.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is kept, which still passes both masks in executeBindings, so title,
            // listener and enabled state are all refreshed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 25 is accepted and cast to TagItemViewModel; any other id returns false and
        // changes nothing.
        if (25 == variableId) {
            setItem((TagItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable TagItemViewModel Item) {
        // Puts the item in observable slot 0, so its property changes come back through
        // onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Field id 0 marks the item dirty; other ids are reported as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemTitle = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel item = this.item;

        // A null item leaves itemTitle null, so the button's text is set from null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // Listener and enabled state depend on nothing in the item, so they are set only on a full
        // invalidation, not on every new item.
        if ((dirtyFlags & 0x2L) != 0) {

            this.button.setOnClickListener(clickListener);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setEnabled(this.button, true);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, itemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        boolean itemNotNull = false;
        // The item is read at click time, not bind time, so a click after setItem goes to the new
        // item. With no item the click does nothing, and sourceId is not checked because this
        // binding has one listener.
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel item = this.item;

        itemNotNull = (item) != (null);
        if (itemNotNull) {

            item.onOperation(view, 99);
        }
    }
}
