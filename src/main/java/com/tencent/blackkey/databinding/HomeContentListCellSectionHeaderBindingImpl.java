/*
 * Binds a SectionHeaderItem to a header row. The item sets the title text and whether the more
 * button is shown, and both the whole row and the more button report clicks back to the item. Bit
 * 0x1 of mDirtyFlags marks an item change and bit 0x2 a full invalidation. executeBindings sets
 * the two click listeners only under 0x2 and applies item values under either bit. Both listeners
 * share _internalCallbackOnClick, which tells them apart by source id.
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

import com.tencent.blackkey.frontend.usecases.home.adapters.HomeBindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.SectionHeaderItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellSectionHeaderBindingImpl extends HomeContentListCellSectionHeaderBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id table, each view needed is reached through its binding tag in the three-slot
        // array.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    // runtime
    private long mDirtyFlags = -1L;

    public HomeContentListCellSectionHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HomeContentListCellSectionHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageButton) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replacing the flags is enough here because 0x2 lies inside the 0x3 mask used for
            // item values.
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
        // Id 25 is the only variable handled, matching the id setItem passes to
        // notifyPropertyChanged; other ids return false.
        if (25 == variableId) {
            setItem((SectionHeaderItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable SectionHeaderItem Item) {
        // Keeps local field 0 pointed at the current item, so changes it reports reach
        // onFieldChange; null only unregisters the old one.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only field id 0 sets the item bit; any other id returns false without scheduling a
        // rebind.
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
        synchronized(this) {
            // Taking and zeroing the bits inside the lock means a change that arrives mid-bind
            // sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionHeaderItem item = mItem;
        String itemTitle = null;
        boolean itemShowMore = false;
        int itemShowMoreView8View0 = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no item, the title is null and showMore is false, so the more button ends
                // up hidden.
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.showMore
                    itemShowMore = item.showMore;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemShowMore) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read item.showMore ? View.VISIBLE : View.GONE
                itemShowMoreView8View0 = itemShowMore ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            // The row and the button get separate listeners so that each can send its own
            // operation code to the item.
            this.rootLayout.setOnClickListener(mCallback1);
            this.moreButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.moreButton.setVisibility(itemShowMoreView8View0);
            // The title goes through HomeBindingAdapters.bindTitle instead of a plain setText, and
            // null is passed through when there is no item.
            HomeBindingAdapters.bindTitle(this.title, itemTitle);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // The more button passes 97 to onOperation; the click does nothing when no item is
            // bound.
            case 2: {
                SectionHeaderItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.onOperation(callbackArg_0, 97);
                }
                break;
            }
            // A tap anywhere on the row passes 99 instead, with the same check for a missing item.
            case 1: {
                SectionHeaderItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
}
