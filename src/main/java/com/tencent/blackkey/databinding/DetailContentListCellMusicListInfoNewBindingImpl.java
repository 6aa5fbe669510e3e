/*
 * Implements the newer music-list info cell: it shows the model's observable title in titleView
 * and configures dividers on recyclerView from the whole model. Dirty bits 0x1 (new item), 0x2
 * (title field changed) and 0x4 (full invalidation) are collected by setItem, onFieldChange and
 * invalidateAll, and executeBindings applies them in one pass. A title-only change never touches
 * the RecyclerView.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListTitleViewModel;

public class DetailContentListCellMusicListInfoNewBindingImpl extends DetailContentListCellMusicListInfoNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public DetailContentListCellMusicListInfoNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots with no includes: root at 0, title at 1, recycler at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellMusicListInfoNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks used by executeBindings, so a full invalidation refreshes
                // the title and the dividers.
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
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25: the "item" variable
        if (25 == variableId) {
            setItem((MusicListTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable MusicListTitleViewModel Item) {
        // Observes the model as local field 0; bit 0x1 then reaches both the title block and the
        // divider block.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change of variable 25 to property listeners before scheduling the rebind.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model and slot 1 its title field; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemTitle(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTitle(int fieldId) {
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock before use, so updates arriving during the pass are kept for
            // a later pass.
            mDirtyFlags = 0;
        }
        MusicListTitleViewModel item = this.item;
        String itemTitleGet = null;
        // 0x7 is any of the three bits. For example, a title-only change (0x2) re-reads the title
        // but skips the dividers, whose mask is 0x5.
        long titleDirtyFlags = dirtyFlags & 0x7L;

        if (titleDirtyFlags != 0) {
            ObservableField itemTitle;
            if (item != null) {
                // Reads the title field directly from the model; a null model leaves the title
                // null and leaves no title field observed.
                itemTitle = item.title;
            } else {
                itemTitle = null;
            }
            updateRegistration(1, itemTitle);
            if (itemTitle != null) {
                itemTitleGet = (String) itemTitle.get();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // Passes the model itself, so dividers are recomputed only for a new model or a
                // full invalidation, not for title updates.
                BindingAdapters.setDividers(this.recyclerView, item, true, false);
        }
        if (titleDirtyFlags != 0) {
                TextViewBindingAdapter.setText(this.titleView, itemTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
