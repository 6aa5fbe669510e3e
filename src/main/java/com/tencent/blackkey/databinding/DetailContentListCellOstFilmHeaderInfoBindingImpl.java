/*
 * Fills the film header from a FilmHeaderItem using two dirty bits: 0x1 when the item or its
 * observed fields change, and 0x2 for a full rebind. A full rebind sets the fixed cover image and
 * title color, which use no item data. Any pass with either bit rewrites the title from the item.
 * Setters and change callbacks only set bits; executeBindings() takes and clears them under the
 * lock.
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
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.ost.film.FilmHeaderItem;

public class DetailContentListCellOstFilmHeaderInfoBindingImpl extends DetailContentListCellOstFilmHeaderInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mLayoutRoot;

    public DetailContentListCellOstFilmHeaderInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots: the root ConstraintLayout at 0, cover at 1 and title at 2. The layout
        // has no includes, so sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellOstFilmHeaderInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Tags on the bound views are cleared once they are captured. setRootTag() then stores
        // this binding on the root.
        this.cover.setTag(null);
        this.mLayoutRoot = (ConstraintLayout) bindings[0];
        this.mLayoutRoot.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assignment rather than OR drops a pending 0x1. But 0x2 sits inside the 0x3 mask, so
            // the title is still reread.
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
        if (25 == variableId) {
            setItem((FilmHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable FilmHeaderItem Item) {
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
    /**
     * Only fieldId 0 marks the item dirty. Other property ids return false and cause no rebind.
     */
    private boolean onChangeItem(int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FilmHeaderItem Item = mItem;
        String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (Item != null) {
                    // read item.title
                    itemTitle = Item.title;
                }
        }
        // Example: setItem() alone gives dirtyFlags 0x1, which skips this block and only rebinds
        // the title. After invalidateAll() the flags are 0x2, so the cover, the color and the
        // title are all set.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.bindImage(this.cover, null, 0.0f, R.drawable.bg_bk_genre_tag_header, 0, false, 0, null, null);
            BindingAdapters.bindTextColor(this.title, "#FF000000", null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves itemTitle null, and that null is passed on to bindText().
            BindingAdapters.bindText(this.title, itemTitle);
        }
    }
}
