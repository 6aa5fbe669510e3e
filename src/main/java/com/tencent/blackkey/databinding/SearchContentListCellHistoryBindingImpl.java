/*
 * Binds a search-history entry to a one-line cell: the item's title goes into the title TextView,
 * and a click on the root layout is handed to the item. All updates go through one dirty-flag word
 * shared under a lock. setItem, invalidateAll and item change notifications set bits and request a
 * rebind. executeBindings later reads and clears the bits and does only the work they call for.
 * The constructor ends with invalidateAll, so the first pass both attaches the click listener and
 * writes the text.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecases.search.viewmodel.HistoryItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class SearchContentListCellHistoryBindingImpl extends SearchContentListCellHistoryBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout layoutRoot;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public SearchContentListCellHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views: slot 0 is the root ConstraintLayout and slot 1 is the
        // title TextView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchContentListCellHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.title.setTag(null);
        setRootTag(root);

        // Clicks on the root carry source id 1 and arrive in _internalCallbackOnClick.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x2 alone still makes executeBindings write the text,
            // because its item test masks with 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Check if mDirtyFlags is nonzero
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged(fieldId);
        }
        return false;
    }

    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Sets only the item bit, so the next pass refreshes the text but does not
                    // reattach the click listener.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the only variable id accepted here; any other id returns false so the caller knows
        // it was not handled.
        if (25 == localFieldId) {
            setItem((HistoryItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable HistoryItem Item) {
        // Registering the item as local field 0 routes its change notifications to onFieldChange
        // case 0 and then to onItemChanged.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told under the same id 25 that setVariable accepts, before
        // the rebind is queued.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // read and clear dirty flag
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HistoryItem item = mItem;
        // Example: the first pass after setItem sees 0x2 | 0x1 = 0x3, so both blocks run. A later
        // item change alone gives 0x1, which rewrites the text and skips the listener block. A
        // null item writes null text.
        boolean hasItem = (dirtyFlags & 0x3L) != 0;
        String title = null;
        if (hasItem && item != null) {
            title = item.title;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutRoot.setOnClickListener(this.clickListener);
        }
        if (hasItem) {
            TextViewBindingAdapter.setText(this.title, title);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The item is read at click time, so a click after setItem(null) does nothing. Otherwise
        // the item receives the clicked view and the fixed code 99.
        final HistoryItem javadata_item_item = mItem;
        final boolean javadata_item_item_JavaDataNotNull = javadata_item_item != null;
        if (javadata_item_item_JavaDataNotNull) {
            final android.view.View finalView = callbackArg_0;
            javadata_item_item.onOperation(finalView, 99);
        }
    }
}
