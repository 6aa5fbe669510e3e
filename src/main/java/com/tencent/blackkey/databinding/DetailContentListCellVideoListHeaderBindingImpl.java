/*
 * Binds a VideoListHeaderViewModel to a header cell with a title, an image and an included
 * favorite button binding, and passes the favorite state and the whole item down to that nested
 * binding. The item is observed in slot 0 and its favorite ObservableBoolean in slot 2. Dirty bits
 * are 0x1 for the item, 0x2 for the title, 0x4 for the favorite and 0x8 for a full refresh. Each
 * pass writes this layout's views and then runs the nested binding. Invalidation, pending checks
 * and the lifecycle owner are all forwarded to it.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;

public class DetailContentListCellVideoListHeaderBindingImpl extends DetailContentListCellVideoListHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // The root in slot 0 includes common_fav_button_solid, and that layout's binding lands in
        // slot 2.
        sIncludes.setIncludes(0, new String[]{"common_fav_button_solid"}, new int[]{2}, new int[]{R.layout.common_fav_button_solid});
        sViewsWithIds = new android.util.SparseIntArray();
        // The image is mapped by id to slot 3 and has no bound expression, so the constructor does
        // not clear its tag.
        sViewsWithIds.put(R.id.image, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DetailContentListCellVideoListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root, 1 the title, 2 the favorite button binding, 3 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellVideoListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.tencent.blackkey.databinding.CommonFavButtonSolidBinding) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The nested binding is invalidated too, so a full refresh also redraws the favorite
        // button.
        favButton.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here, even when this binding's own
        // flags are clear.
        if (favButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoListHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoListHeaderViewModel item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so both observe under one lifecycle.
        favButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemTitle(fieldId);
            case 2 :
                return onChangeFavorite(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFavorite(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoListHeaderViewModel item = this.item;
        java.lang.String itemTitle = null;
        boolean itemFavoriteGet = false;
        androidx.databinding.ObservableBoolean itemFavorite = null;

        // Mask 0xd covers item, favorite and full refresh. Worked example: a favorite notification
        // alone gives 0x4, which passes 0xd but not 0x9, so only setFavorited runs and the title
        // and setCell are left as they were.
        if ((dirtyFlags & 0xdL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }
            }

                if (item != null) {
                    // read item.favorite
                    itemFavorite = item.favorite;
                }
                // Registers slot 2 on the current item's favorite, so a replaced item's flag no
                // longer drives this view; null clears the slot.
                updateRegistration(2, itemFavorite);


                // A null item or favorite leaves itemFavoriteGet false.
                if (itemFavorite != null) {
                    // read item.favorite.get()
                    itemFavoriteGet = itemFavorite.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            favButton.setFavorited(itemFavoriteGet);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            favButton.setCell(item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        // Runs last, so the nested binding applies the favorited and cell values set on it earlier
        // in this same pass.
        executeBindingsOn(favButton);
    }
}
