/*
 * Binds a quick-search suggestion to a one-line cell: the title text comes from the item, and a
 * root click is passed back to it. Bits in a locked dirty-flag word record what changed. setItem
 * and change notifications add the item bit and request a rebind, and invalidateAll sets the
 * full-rebind bit. executeBindings takes and clears the word, attaches the click listener only on
 * a full rebind, and rewrites the title whenever either bit is set.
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

import com.tencent.blackkey.frontend.usecases.search.viewmodel.QuickItemViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class SearchContentListCellQuickBindingImpl extends SearchContentListCellQuickBinding implements OnClickListener.Listener {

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

    public SearchContentListCellQuickBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 2 views: slot 0 is the root ConstraintLayout and slot 1 is the title
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchContentListCellQuickBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.title.setTag(null);
        setRootTag(root);

        // Root clicks arrive in _internalCallbackOnClick with source id 1.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Only 0x2 is set, but the title is still written, because executeBindings tests the
            // item with mask 0x3.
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
                    // Sets the item bit only, so the listener is left as it is and just the title
                    // is refreshed.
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
        // Only id 25 maps to the item; every other id reports false.
        if (25 == localFieldId) {
            setItem((QuickItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable QuickItemViewModel Item) {
        // Registers the item as local field 0 so that its notifications reach onItemChanged.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        java.lang.String titleTitle = null;
        QuickItemViewModel item = this.item;
        // Example: after construction and setItem the word is 0x3, and both the listener and the
        // title are applied. A later change gives 0x1, and only the title is rewritten. A null
        // item sets null text.
        boolean hasItem = (dirtyFlags & 0x3L) != 0;
        if (hasItem && item != null) {
            titleTitle = item.title;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutRoot.setOnClickListener(this.clickListener);
        }
        if (hasItem) {
            TextViewBindingAdapter.setText(this.title, titleTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A null item turns the click into a no-op. Otherwise the item gets the clicked view and
        // the fixed code 99.
        final QuickItemViewModel javadata_item_item = item;
        final boolean javadata_item_item_JavaDataNotNull = javadata_item_item != null;
        if (javadata_item_item_JavaDataNotNull) {
            final android.view.View finalView = callbackArg_0;
            javadata_item_item.onOperation(finalView, 99);
        }
    }
}
