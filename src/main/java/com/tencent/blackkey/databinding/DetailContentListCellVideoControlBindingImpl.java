/*
 * Binds a VideoControlViewModel to a cell whose favorite button shows a solid or hollow icon,
 * chosen by the model's favorite flag, and sends that button's clicks to the model. Two objects
 * are observed: the item in slot 0, and its favorite ObservableField in slot 1, which
 * executeBindings registers again on each pass that depends on the item. Dirty bits are 0x1 for
 * the item, 0x2 for the favorite field and 0x4 for a full refresh. The click listener is attached
 * only on a full refresh.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.blackkey.R;

public class DetailContentListCellVideoControlBindingImpl extends DetailContentListCellVideoControlBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the moreButton id to binding slot 2, which the constructor passes on as moreButton;
        // no expression in executeBindings writes to it.
        sViewsWithIds.put(R.id.moreButton, 2);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DetailContentListCellVideoControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root layout, 1 the favorite button, 2 the more button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellVideoControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );
        this.favButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone still refreshes the icon, because the icon block tests mask
                // 0x7.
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
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoControlViewModel item) {
        updateRegistration(0, item);
        this.item = item;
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
            case 1 :
                // Slot 1 holds the favorite field registered in executeBindings, so its
                // notifications land here.
                return onChangeItemFavorite(fieldId);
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
    private boolean onChangeItemFavorite(int fieldId) {
        // A field id 0 notification sets bit 0x2 and returns true; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        int itemFavoriteFavImgRes = 0;
        boolean itemFavoriteFavPost = false;
        androidx.databinding.ObservableField<java.lang.Boolean> itemFavorite = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoControlViewModel item = this.item;

        // Worked example: a favorite-field notification alone gives flags 0x2, which passes mask
        // 0x7, so the icon is recomputed but the listener is not set again; a value of true
        // selects ic_fav_solid_black_24dp, while a null item or null value selects the hollow
        // icon.
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.favorite
                    itemFavorite = item.favorite;
                }
                // Moving the registration to the current item's field means a replaced item's flag
                // no longer drives this icon; with a null item the slot is cleared.
                updateRegistration(1, itemFavorite);


                // read item.favorite.get(), a missing value counts as false
                itemFavoriteFavPost = androidx.databinding.ViewDataBinding.safeUnbox(itemFavorite != null ? itemFavorite.get() : null);
            if((dirtyFlags & 0x7L) != 0) {
                // Bits 0x10 and 0x8 record the chosen branch in the local copy only.
                if(itemFavoriteFavPost) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read item.favorite ? @drawable/ic_fav_solid_black_24dp : @drawable/ic_fav_hollow_black_24dp
                itemFavoriteFavImgRes = itemFavoriteFavPost ? R.drawable.ic_fav_solid_black_24dp : R.drawable.ic_fav_hollow_black_24dp;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.favButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageRes(this.favButton, itemFavoriteFavImgRes);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Reads item once for the null check and the call; onFavoriteClick gets the clicked view,
        // and a click with no item is dropped.
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoControlViewModel oItem = item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (oItem) != (null);
        if (itemJavaLangObjectNull) {




            oItem.onFavoriteClick(callbackArg_0);
        }
    }
}
