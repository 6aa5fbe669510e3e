/*
 * Binds a clear-history list cell: the item's title goes into the title TextView, and a click
 * anywhere on the root ConstraintLayout is forwarded to the item. The constructor maps the
 * layout's three views, builds one click callback and calls invalidateAll, which sets a dirty bit
 * and asks for a rebind. setItem and change events from the observed item set another bit.
 * executeBindings later takes and clears those bits under the object lock and applies only the
 * parts they select. Every read and write of the dirty state shares the lock on this object.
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

import com.tencent.blackkey.R;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class SearchContentListCellClearHistoryBindingImpl extends SearchContentListCellClearHistoryBinding implements OnClickListener.Listener {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon is located by its id and placed in slot 2 of the three-slot bindings array that
        // the constructor unpacks.
        sViewsWithIds.put(R.id.icon, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public SearchContentListCellClearHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchContentListCellClearHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and slot 0 of that set is the item (see
        // setItem).
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Source id 1 identifies this callback, and this class is its Listener, so clicks on the
        // root arrive in _internalCallbackOnClick.
        this.mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough here: bit 0x2 alone passes both the 0x2
                // and 0x3 tests in executeBindings, so the next pass reattaches the listener and
                // resets the title.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.search.viewmodel.ClearHistoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.search.viewmodel.ClearHistoryItem Item) {
        // Observing the item as local field 0 lets a whole-object change notification set bit 0x1
        // through onItemChanged.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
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
        // Only fieldId 0 marks the item dirty; any other property id leaves the flags untouched
        // and returns false.
        switch (fieldId) {
            // 0: all properties of the item changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and cleared inside the lock, so bits set while this pass runs
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.tencent.blackkey.frontend.usecases.search.viewmodel.ClearHistoryItem item = this.item;

        // Example: after setItem the flags are 0x1, so the title is read again and set but the
        // listener is left alone; after invalidateAll they are 0x2 and both steps run. A null item
        // leaves itemTitle null, and that null is passed to setText.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        com.tencent.blackkey.frontend.usecases.search.viewmodel.ClearHistoryItem item = this.item;
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        // A click with no item bound does nothing; otherwise the item receives the clicked view
        // and the constant 99.
        if (itemJavaLangObjectNull) {



            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
