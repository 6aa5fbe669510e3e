/*
 * Binds a SessionHeaderCell to the compact session info cell. The title and event place go into
 * the two text views, and the thumbnail is shown or hidden depending on whether the cell has tags.
 * setItem, and property notices from the observed cell, set bits in mDirtyFlags. executeBindings
 * takes and clears those bits, rereads the cell and updates the views. Bit 0x1 marks a changed
 * cell and bit 0x2 a full refresh; both lead to the same work here, since this layout has no
 * one-time setup.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.event.parser.DetailParser;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionHeaderCell;

public class DetailEventSessionInfoCellBindingImpl extends DetailEventSessionInfoCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id here; all four come from mapBindings.
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    public DetailEventSessionInfoCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array, slots 0 to 3, one for each bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailEventSessionInfoCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.thumbnail.setTag(null);
        this.root.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Schedules the first pass; the views stay unset until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORs, since 0x2 already passes the 0x3 checks in
                // executeBindings.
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted, the id setItem announces; other ids return false and
        // change nothing.
        if (25 == variableId) {
            setItem((SessionHeaderCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable SessionHeaderCell Item) {
        // Moves the observer at local slot 0 to the new cell so its property changes reach
        // onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Marks only the cell bit; here it leads to the same full update as 0x2.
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
        // Only a notice for every property, field id 0, marks the cell dirty; a single named
        // property returns false.
        if (fieldId == 0) {
            synchronized(this) {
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
            // Snapshot and clear under the lock, so a change during binding sets fresh bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<DetailParser.EventTag> itemTags = null;
        java.lang.CharSequence itemEventPlace = null;
        java.lang.String itemTitle = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionHeaderCell item = this.item;
        boolean rootTagsVisible = false;

        // With a null cell both texts are set to null, and because null tags count as visible, the
        // thumbnail is shown. Example: null tags give visible, an empty list gives hidden, and a
        // list of two tags gives visible.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.eventPlace
                    itemEventPlace = item.eventPlace;
                    // read item.title
                    itemTitle = item.title;
                    // read item.tags
                    itemTags = item.tags;
                }


                // read item.tags != null ? !item.tags.isEmpty() : true
                rootTagsVisible = itemTags != null ? !itemTags.isEmpty() : true;
        }
        // Either bit, 0x1 or 0x2, reaches this block; the thumbnail's visibility follows
        // rootTagsVisible.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.bindVisibility(this.thumbnail, rootTagsVisible, null, null);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            TextViewBindingAdapter.setText(this.subtitleView, itemEventPlace);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
