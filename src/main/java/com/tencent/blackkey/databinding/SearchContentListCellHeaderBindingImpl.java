/*
 * Binds a search section header cell: the title TextView shows the item's title, and the action
 * button is visible only when the item's isEnd is true and forwards clicks to the item.
 * Construction locates all three views, creates the button's click callback and calls
 * invalidateAll. setItem and observed item changes set bit 0x1, and invalidateAll sets 0x2.
 * executeBindings takes and clears these bits under the object lock, computes the title and
 * visibility again, and attaches the listener only on bit 0x2.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.generated.callback.OnClickListener;

public class SearchContentListCellHeaderBindingImpl extends SearchContentListCellHeaderBinding implements OnClickListener.Listener {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are registered by id, so the three slots of the bindings array come from the
        // layout mapping alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public SearchContentListCellHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchContentListCellHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageButton) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Source id 1 identifies this callback, and this class is its Listener, so clicks on the
        // action button arrive in _internalCallbackOnClick.
        this.mCallback0 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes both the 0x2 and 0x3 tests, so the next pass reattaches the
                // listener and resets both the title and the button visibility.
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
            setItem((com.tencent.blackkey.frontend.usecases.search.viewmodel.HeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.search.viewmodel.HeaderItem Item) {
        // Observing the item as local field 0 lets a whole-object change notification set bit 0x1
        // through onItemChanged.
        updateRegistration(0, Item);
        this.mItem = Item;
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
            // Clearing inside the lock keeps any bits set during this pass for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemIsEndVisibility = 0;
        java.lang.String itemTitle = null;
        boolean itemIsEnd = false;
        com.tencent.blackkey.frontend.usecases.search.viewmodel.HeaderItem item = this.mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, itemTitle stays null and itemIsEnd stays false, so the title
                // is cleared and the button is hidden.
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.isEnd
                    itemIsEnd = item.isEnd;
                }
                if((dirtyFlags & 0x3L) != 0) {
                    // Bits 0x8 (isEnd true) and 0x4 (isEnd false) record the chosen branch in the
                    // local snapshot only, and mDirtyFlags is not changed.
                    if(itemIsEnd) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read item.isEnd ? View.VISIBLE : View.INVISIBLE
                itemIsEndVisibility = ((itemIsEnd) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.actionButton.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: isEnd true gives VISIBLE and false gives INVISIBLE. INVISIBLE, unlike GONE,
            // leaves the hidden button still taking up its space in the layout.
            this.actionButton.setVisibility(itemIsEndVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        com.tencent.blackkey.frontend.usecases.search.viewmodel.HeaderItem mItem = this.mItem;
        boolean mItemJavaLangObjectNull = false;



        mItemJavaLangObjectNull = (mItem) != (null);
        // A click with no item is ignored; otherwise the item receives the clicked view and the
        // constant 97, where the correction and clear-history cells send 99.
        if (mItemJavaLangObjectNull) {



            mItem.onOperation(callbackArg_0, 97);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback0;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.isEnd ? View.VISIBLE : View.INVISIBLE
        flag 3 (0x8L): item.isEnd ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
