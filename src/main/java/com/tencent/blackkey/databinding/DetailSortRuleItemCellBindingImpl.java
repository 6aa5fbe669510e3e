/*
 * Shows a SelectableListItem's title and selected state in a sort-rule row, and keeps observing
 * the item so that selection changes made in place redraw the icon. Three dirty bits drive
 * executeBindings: 0x1 for the item replaced or changed as a whole, 0x2 for the selection changed,
 * and 0x4 for a full refresh. Notifications from the item arrive through onFieldChange and are
 * turned into bits by markDirtyForField. Returning true there makes ViewDataBinding schedule the
 * rebind.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.listview.model.SelectableListItem;

public class DetailSortRuleItemCellBindingImpl extends DetailSortRuleItemCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Every view is located by binding tag, so no id table is needed.
        sViewsWithIds = null;
    }

    public DetailSortRuleItemCellBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Fills three slots: 0 is the root, 1 the title and 2 the selected icon, matching the
        // casts in the private constructor.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private DetailSortRuleItemCellBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        super(dataBindingComponent, view, 1
                , (ImageView) objects[2]
                , (TextView) objects[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) objects[0];
        // Clears the binding tags that were used to locate these views.
        this.rootLayout.setTag(null);
        this.selectedIcon.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        // The first pass runs with only 0x4 set. Both the 0x7 and 0x5 masks include that bit, so
        // the title and the icon are both bound.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((SelectableListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the current item, is registered. Notifications for any other slot
        // are ignored.
        switch(localFieldId) {
            case 0 :
                return markDirtyForField(fieldId);
        }
        return false;
    }

    // Field 0 is the whole item, field 21 its selection state.
    private boolean markDirtyForField(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true tells ViewDataBinding to request a rebind.
                return true;
            }
            case 21: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        // An unknown field id sets no bit and schedules no rebind.
        return false;
    }

    @Override
    public final void setItem(@Nullable SelectableListItem Item) {
        // Stops observing the previous item and starts observing this one in slot 0, so
        // notifications from a replaced item no longer mark this row dirty.
        this.updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectableListItem item = this.item;
        boolean itemSelected = false;
        String itemTitle = null;

        // Example: a selection toggle leaves the mask at 0x2. Since 0x2 & 0x7 is non-zero, the
        // icon is updated; since 0x2 & 0x5 is zero, the title is neither read nor set.
        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x5L) != 0) {
                        if(item != null) {
                            // read Item.title
                            itemTitle = item.title;
                        }
                }


                // Selection is read whenever any bit is set. A null item gives false, which shows
                // the icon as unselected.
                if (item != null) {
                    // read Item.selected
                    itemSelected = item.getSelected();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.setSelected(this.selectedIcon, itemSelected, null, null);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }

}
