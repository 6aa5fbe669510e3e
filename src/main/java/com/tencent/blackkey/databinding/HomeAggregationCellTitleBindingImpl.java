/*
 * Fills the title and subtitle TextViews of the aggregation cell from an AggregationTimelineItem.
 * setItem moves the change listener to the new item, stores it and sets bit 0x1. A whole-object
 * notification from the item sets the same bit, and invalidateAll sets 0x2. executeBindings then
 * clears the flags, reads the item's title and subtitle fields and writes both texts, writing null
 * to both when no item is set.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;

public class HomeAggregationCellTitleBindingImpl extends HomeAggregationCellTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the background view is looked up by id, landing in slot 3.
        sViewsWithIds.put(R.id.background, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public HomeAggregationCellTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped; the private constructor casts slot 3 to the background, slot 2 to
        // the subtitle, slot 1 to the title and slot 0 to the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeAggregationCellTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (View) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Both 0x1 and 0x2 fall inside mask 0x3, so either bit refreshes both texts; no
                // finer split exists.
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
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 25 is the one setItem reports through notifyPropertyChanged; any other id returns
        // false and changes nothing.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.item.AggregationTimelineItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.item.AggregationTimelineItem Item) {
        // Registering before storing removes the previous item's listener and observes the new
        // item from here on, or no item when it is null.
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
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only field id 0 marks the item dirty. A notification for any other field id returns
        // false and leaves the texts unchanged until a whole-object change, setItem or
        // invalidateAll.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock means a change during the rest of the pass
        // schedules a new pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.home.aggregation.timeline.cell.item.AggregationTimelineItem item = mItem;
        CharSequence itemSubtitle = null;
        CharSequence itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // The title and subtitle are read as plain fields, not observables, so a change to
                // one alone is not noticed unless the item sends a field-0 notification.
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.title
                    itemTitle = item.title;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
