/*
 * Concrete binding for the search cell. Views that have ids are mapped to binding slots 2 to 5,
 * the root goes to slot 0 and the search background to slot 1. The only work in executeBindings is
 * to set the background colour from the searchBarBackgroundColor theme attribute, which runs when
 * the full-refresh bit 0x2 is set, as it is after construction or invalidateAll. setItem stores
 * the item without touching the dirty flags, so setting an item by itself starts no binding pass.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public class CommonListSearchCellBindingImpl extends CommonListSearchCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slot indexes in the array that mapBindings returns; the constructor
        // reads slots 2 to 5 by these indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchTextContainer, 2);
        sViewsWithIds.put(R.id.searchText, 3);
        sViewsWithIds.put(R.id.clearButton, 4);
        sViewsWithIds.put(R.id.searchCancel, 5);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public CommonListSearchCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the root, the background and the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CommonListSearchCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 4 clear button, 1 background, 5 cancel, 3 text field, 2 container, matching
        // the superclass constructor's parameter order.
        super(bindingComponent, root, 1
                , (ImageButton) bindings[4]
                , (View) bindings[1]
                , (Button) bindings[5]
                , (EditText) bindings[3]
                , (FrameLayout) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tags on the two tagged views; setRootTag then stores this binding on
        // the root view.
        this.rootLayout.setTag(null);
        this.searchBackground.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit, the only bit that executeBindings tests.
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
        // Only variable id 25 is accepted; any other id returns false.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.widget.recyclerview.search.RecyclerItemAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.widget.recyclerview.search.RecyclerItemAdapter Item) {
        // Only the field is assigned: no listener is registered and no rebind is requested.
        this.mItem = Item;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 reports a change to the whole item and sets 0x1.
     */
    private boolean onChangeItem(int fieldId) {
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
            // The flags are copied and cleared under the lock, so bits set during the pass carry
            // over to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Sets the background colour of searchBackground from the searchBarBackgroundColor
            // theme attribute; the two null arguments are passed through to the adapter as they
            // are.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setBackgroundColorAttr(this.searchBackground, R.attr.searchBarBackgroundColor, null, null);
        }
    }
}
