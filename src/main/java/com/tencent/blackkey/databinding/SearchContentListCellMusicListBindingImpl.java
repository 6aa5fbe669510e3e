/*
 * Fills a music-list search cell from its view model: cover image, title, subtitle, a
 * shared-element transition name built from the item id, and a click handler that forwards to the
 * item. setItem and change notifications OR bits into a locked dirty-flag word and request a
 * rebind. executeBindings reads and clears that word. It applies one-time setup (click listener
 * and corner radius) only on a full rebind, and refreshes the item data whenever either bit is
 * set.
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

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.search.viewmodel.MusicListItemViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class SearchContentListCellMusicListBindingImpl extends SearchContentListCellMusicListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // 0x1: item changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout layoutRoot;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public SearchContentListCellMusicListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: 0 root layout, 1 picture, 2 title, 3 subtitle. The private
        // constructor passes subtitle (slot 3) before title (slot 2) to follow the superclass
        // parameter order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchContentListCellMusicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.picture.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);

        // Clicks on the root carry source id 1 and are delivered to _internalCallbackOnClick.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // A full rebind sets only 0x2, yet executeBindings still rereads the item because its
            // check masks with 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Check if mDirtyFlags is nonzero
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemChanged(fieldId);
        }
        return false;
    }

    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Only the item bit is set, so the corner radius and listener are not
                    // reapplied on ordinary item changes.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the only accepted variable id; other ids return false and leave the item
        // unchanged.
        if (25 == localFieldId) {
            setItem((MusicListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable MusicListItemViewModel Item) {
        // Registering the item as local field 0 makes its change notifications reach onFieldChange
        // case 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // read and clear dirty flag
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence subtitleText = null;
        java.lang.CharSequence titleGetTitle = null;
        MusicListItemViewModel item = this.item;
        java.lang.String pictureCover = null;
        long transitionPictureGetId = 0;
        java.lang.String transitionPictureGetIdJavaLangString = null;
        java.lang.String transitionPictureJavaLangStringWithstringTransitionDetailHeadPic = null;
        // True when either bit is set, so a full rebind also rereads every item value even if the
        // item itself did not change.
        boolean hasItem = (dirtyFlags & 0x3L) != 0;
        if (hasItem) {
            // With a null item every value keeps its default: null texts and cover, and id 0.
            if (item != null) {
                subtitleText = item.subtitle;
                titleGetTitle = item.getTitle();
                pictureCover = item.cover;
                transitionPictureGetId = item.getId();
            }

            // shared-element transition name: prefix followed by the item id
            transitionPictureGetIdJavaLangString = java.lang.String.valueOf(transitionPictureGetId);
            // Example: id 42 gives the string-resource prefix followed by "42". A null item gives
            // the prefix followed by "0", so the name is still set.
            transitionPictureJavaLangStringWithstringTransitionDetailHeadPic = picture.getResources().getString(R.string.transition_detail_head_pic) + transitionPictureGetIdJavaLangString;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutRoot.setOnClickListener(this.clickListener);
            // The radius comes from a dimension resource and does not depend on the item, so it is
            // applied only on a full rebind.
            BindingAdapters.setRoundRadius(this.picture, picture.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if (hasItem) {
            // setTransitionName exists only from API 21, so older devices skip it while the image
            // and texts are still bound.
            if (ViewDataBinding.SDK_INT >= 21) {
                this.picture.setTransitionName(transitionPictureJavaLangStringWithstringTransitionDetailHeadPic);
            }
            // The cover string is the only item value passed; every other argument is a fixed
            // constant.
            BindingAdapters.loadImage(this.picture, pictureCover, 0.0f, 0, 0, false, 0, null, null);
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
            TextViewBindingAdapter.setText(this.title, titleGetTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The item is read at click time, so nothing happens while it is null. Otherwise the item
        // gets the clicked view and the fixed code 99.
        final MusicListItemViewModel javadata_item_item = item;
        final boolean javadata_item_item_JavaDataNotNull = javadata_item_item != null;
        if (javadata_item_item_JavaDataNotNull) {
            final android.view.View finalView = callbackArg_0;
            javadata_item_item.onOperation(finalView, 99);
        }
    }
}
