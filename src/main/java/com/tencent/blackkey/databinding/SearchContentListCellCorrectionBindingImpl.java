/*
 * Binds a search correction cell: the item's title and query are written into two TextViews, and
 * clicks on the query view are passed to the item. Construction maps four views, creates the click
 * callback for the query view and calls invalidateAll. setItem and change events from the observed
 * item set dirty bits under the object lock. executeBindings snapshots and clears those bits,
 * reads the item again and updates both texts, and it attaches the click listener only when bit
 * 0x2 is set.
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

import com.tencent.blackkey.R;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class SearchContentListCellCorrectionBindingImpl extends SearchContentListCellCorrectionBinding implements OnClickListener.Listener {

    // Included layouts
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The subtitle view is located by its id and placed in slot 3. It is passed up as
        // subtitleView and is never written here.
        sViewsWithIds.put(R.id.textView23, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public SearchContentListCellCorrectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchContentListCellCorrectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root, query and title views have their tags cleared after mapping; subtitleView,
        // which is located by id, keeps its tag.
        this.queryView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Source id 1 identifies this callback, and this class is its Listener, so clicks on
        // queryView arrive in _internalCallbackOnClick.
        this.mCallback0 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes both the 0x2 and 0x3 tests, so the next pass reattaches the
                // listener and refreshes both texts.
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
            setItem((com.tencent.blackkey.frontend.usecases.search.viewmodel.CorrectionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.search.viewmodel.CorrectionItem Item) {
        // Observing the item as local field 0 lets a whole-object change notification set bit 0x1
        // through onItemChanged.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that the item property changed before the rebind is
        // requested.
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
        // Clearing inside the lock keeps any bits set during this pass for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemQuery = null;
        com.tencent.blackkey.frontend.usecases.search.viewmodel.CorrectionItem item = this.mItem;
        java.lang.CharSequence itemTitle = null;

        // Example: a setItem call leaves 0x1, so both texts are refreshed from the item while the
        // listener attached earlier stays in place. With no item, both texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.query
                    itemQuery = item.query;
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            this.queryView.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.queryView, itemQuery);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        com.tencent.blackkey.frontend.usecases.search.viewmodel.CorrectionItem mItem = this.mItem;
        boolean mItemJavaLangObjectNull = false;



        mItemJavaLangObjectNull = (mItem) != (null);
        // A click with no item is dropped; otherwise the item receives the clicked view and the
        // constant 99, the same value the clear-history cell sends.
        if (mItemJavaLangObjectNull) {



            mItem.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback0;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
