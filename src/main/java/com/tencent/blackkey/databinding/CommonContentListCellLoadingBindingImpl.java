/*
 * Binds a CommonLoadingCell to a layout whose root is itself a LoadStateView, keeping that view in
 * step with the cell's observable loadState. setItem and the field-change callbacks set bits in
 * dirtyFlags under the lock and request a rebind. executeBindings takes and clears the bits,
 * re-registers the load-state observer and passes its current value to
 * BindingAdapters.bindLoadState. Bit 0x1 marks the item, 0x2 its load state and 0x4 a full
 * refresh.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.cell.common.CommonLoadingCell;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;

public class CommonContentListCellLoadingBindingImpl extends CommonContentListCellLoadingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // There are no id-only views, so mapBindings needs no id table.
        sViewsWithIds = null;
    }

    @NonNull
    private final LoadStateView loadStateView;
    /**
     * Starts with every bit set; invalidateAll in the constructor then sets it to 0x4.
     */
    private long dirtyFlags = -1;

    public CommonContentListCellLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses a single binding slot: the root view, which is the LoadStateView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CommonContentListCellLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.loadStateView = (LoadStateView) bindings[0];
        this.loadStateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 25 is the item variable, the same id setItem notifies; other ids return false.
        if (25 == variableId) {
            setItem((CommonLoadingCell) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable CommonLoadingCell Item) {
        // Moves observer slot 0 to the new item; a null item only unregisters the old one.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            case 1:
                return onChangeLoadState(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // Only whole-object changes (fieldId 0) dirty the binding; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock, so marks made concurrently trigger a new
            // pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CommonLoadingCell item = this.item;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState androidxDatabindingObservableFieldLoadStateViewLoadStateItemLoadState = null;
        ObservableField itemLoadState = null;

        // 0x7 is every bit, so any change re-reads the load state. Example: a new cell sets 0x1,
        // so its loadState field is read directly, observed through slot 1, and its value bound; a
        // null item or field binds null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (item != null) {
                itemLoadState = item.loadState;
            }
            updateRegistration(1, itemLoadState);
            if (itemLoadState != null) {
                androidxDatabindingObservableFieldLoadStateViewLoadStateItemLoadState = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) itemLoadState.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.bindLoadState(this.loadStateView, androidxDatabindingObservableFieldLoadStateViewLoadStateItemLoadState);
        }
    }
}
