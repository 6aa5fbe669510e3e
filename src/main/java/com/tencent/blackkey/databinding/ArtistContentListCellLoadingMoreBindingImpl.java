/*
 * Binds an ArtistContentItem to a loading-more cell: the item's title goes into the single
 * TextView, and a click on the root is forwarded to the item. setItem and item notifications set
 * bit 1 and invalidateAll sets bit 2. executeBindings snapshots and clears the bits, attaches the
 * listener on a full rebind and rewrites the title whenever either bit is set.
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

import com.tencent.blackkey.frontend.usecases.detail.list.artist.cell.ArtistContentItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class ArtistContentListCellLoadingMoreBindingImpl extends ArtistContentListCellLoadingMoreBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. Both slots are found through binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    private final TextView mTitle;
    @Nullable
    private final View.OnClickListener mCallback;
    /**
     * Bit 1 means the item changed and bit 2 means a full rebind. The constructor's invalidateAll() call sets
     * 2.
     */
    private long mDirtyFlags = -1L;

    public ArtistContentListCellLoadingMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Two slots: 0 is the root ConstraintLayout and 1 is the title TextView, as the casts in
        // the private constructor require.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private ArtistContentListCellLoadingMoreBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTitle = (TextView) bindings[1];
        this.mTitle.setTag(null);
        setRootTag(view);
        // Source id 1 is returned in _internalCallbackOnClick. With a single listener it is not
        // checked.
        this.mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
        // 25 is the item id. Other ids return false.
        if (25 == variableId) {
            setItem((ArtistContentItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable ArtistContentItem Item) {
        // Slot 0 routes the item's property notifications to onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 1;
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
        switch (fieldId) {
            // Only field id 0 marks the item dirty. Other ids return false, so no rebind follows.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        String Title = null;
        // Taking and clearing the flags under the lock lets changes made during binding trigger a
        // later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArtistContentItem Item = mItem;

        // Mask 3 is item change or full rebind. For example, after setItem(null) the flags are 1,
        // Title stays null, and the text is cleared.
        if ((dirtyFlags & 3) != 0) {


            if (Item != null) {
                Title = Item.title;
            }
        }
        // The listener object is final, so it is set only on a full rebind.
        if ((dirtyFlags & 2) != 0) {
            mRoot.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mTitle, Title);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // mItem is read at click time, so nothing happens if it is null. Otherwise the clicked
        // view and code 99 go to onOperation.
        ArtistContentItem item = mItem;
        boolean itemJavaLangObjectNull = false;


        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            item.onOperation(callbackArg_0, 99);
        }
    }
}
