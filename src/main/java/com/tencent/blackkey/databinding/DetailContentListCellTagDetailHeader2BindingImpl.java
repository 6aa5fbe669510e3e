/*
 * Fills the tag detail header cell from a DetailHeaderViewModel2. The picture goes to the image
 * view through the detail picture adapter and the subtitle to the subtitle view, while the title
 * receives only a fixed colour. setItem and change notifications from the registered item set bit
 * 0x1, invalidateAll sets 0x2, and executeBindings takes and clears both under the object lock.
 * Picture and subtitle are refreshed on either bit, the colour only on 0x2.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel2;

public class DetailContentListCellTagDetailHeader2BindingImpl extends DetailContentListCellTagDetailHeader2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings locates the bottom space by this id rather than by a tag, and stores it at
        // index 4.
        sViewsWithIds.put(R.id.bottomSpace, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DetailContentListCellTagDetailHeader2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped: 0 root layout, 1 image, 2 title, 3 subtitle and 4 the bottom
        // space.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellTagDetailHeader2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (Space) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.image.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
        // 25 is the id of the "item" variable
        if (25 == variableId) {
            setItem((DetailHeaderViewModel2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable DetailHeaderViewModel2 Item) {
        // Observing the item in slot 0 routes its change notifications to onFieldChange with local
        // id 0.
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
            case 0: {
                return onChangeItem(fieldId);
            }
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // Only field id 0 marks the item dirty; other ids return false and schedule nothing.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSubtitle = null;
        java.lang.String itemPicture = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel2 item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // The title text is not read from the item. With a null item, subtitle and picture
                // both stay null and are still passed on.
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.getPicture()
                    itemPicture = item.getPicture();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.tencent.blackkey.frontend.usecases.detail.adapters.DetailBindingAdapters.setPicture(this.image, itemPicture, R.drawable.bg_bk_genre_tag_header);
            // The same subtitle goes through the standard setText and then the project's
            // setContentText, so whatever the second adapter does to the view is applied last.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setContentText(this.subtitle, itemSubtitle);
        }
        // The colour is independent of the item, so a plain item change skips it (0x1 & 0x2 = 0).
        // Only invalidateAll, including the call in the constructor, applies it.
        if ((dirtyFlags & 0x2L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextColor(this.title, "#1A1A1A", null);
        }
    }
}
