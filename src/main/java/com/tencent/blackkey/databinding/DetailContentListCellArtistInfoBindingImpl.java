/*
 * Renders an artist info item into a title, a follow button icon and a count text, and sends
 * follow-button clicks back to the item. Dirty bits 0x1 (new item), 0x2 (field 60), 0x4 (field 35)
 * and 0x8 (full invalidation) are checked with one mask per view. The title uses 0x9, the icon
 * 0xb, the count 0xd and the click listener 0x8, so a field change refreshes only its own view.
 * executeBindings computes every value first, then applies them in a second batch. The click
 * callback reads the current item when the click happens, not the item that was bound.
 */
package com.tencent.blackkey.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistInfoItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class DetailContentListCellArtistInfoBindingImpl extends DetailContentListCellArtistInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DetailContentListCellArtistInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: root at 0, title at 1, followButton at 2 and countText at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellArtistInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (ImageButton) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.root.setTag(null);
        this.followButton.setTag(null);
        this.countText.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Every view mask (0x9, 0xb, 0xd) includes 0x8, so a full invalidation refreshes
                // all views and also installs the listener.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 25 is the item; other ids return false.
        if (25 == variableId) {
            setItem((ArtistInfoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable ArtistInfoItem Item) {
        // Observes the item in slot 0, so its property notifications reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        // Field 0 is a whole-object change and sets 0x1, which refreshes the title, the icon and
        // the count.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 35) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean itemIsFollowing = false;
        java.lang.String itemTitle = null;
        Drawable followButtonDrawable = null;
        int countTextVisibility = 0;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistInfoItem item = mItem;
        int integerItemCountInt0 = 0;
        java.lang.String integerItemCount = null;
        boolean itemCountIsZero = false;

        // 0xf gathers every input bit; if none is set, no values are computed.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0x9L) != 0) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.title;
                    }
            }
            // With a null item, isFollowing stays false and the add icon is chosen.
            if ((dirtyFlags & 0xbL) != 0) {

                if (item != null) {
                    // read item.isFollowing
                    itemIsFollowing = item.isFollowing;
                }
                if ((dirtyFlags & 0xbL) != 0) {
                    // Records in the local copy which branch of the icon ternary was taken (0x20
                    // for following, 0x10 for not).
                    if(itemIsFollowing) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read itemIsFollowing ? @drawable/ic_bk_follow_check_white_30dp : @drawable/ic_bk_follow_add_white_30dp
                    followButtonDrawable = getDrawableFromResource(followButton, itemIsFollowing ? R.drawable.ic_bk_follow_check_white_30dp : R.drawable.ic_bk_follow_add_white_30dp);
            }
            // With a null item the count stays 0. It then produces the text "0" and INVISIBLE.
            if ((dirtyFlags & 0xdL) != 0) {

                if (item != null) {
                    // read item.count
                    integerItemCountInt0 = item.count;
                }


                // read String.valueOf(item.count)
                integerItemCount = java.lang.String.valueOf(integerItemCountInt0);


                // read (item.count) == (0)
                itemCountIsZero = (integerItemCountInt0) == (0);
                if ((dirtyFlags & 0xdL) != 0) {
                    if(itemCountIsZero) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read (item.count) == (0) ? View.INVISIBLE : View.VISIBLE
                countTextVisibility = ((itemCountIsZero) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener does not depend on the item, so it is set only on full invalidation.
            this.followButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.followButton.setImageDrawable(followButtonDrawable);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, integerItemCount);
            this.countText.setVisibility(countTextVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mItem when the click happens, so clicks made while no item is bound do nothing.
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistInfoItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            // Passes the clicked view together with the fixed operation code 99.
            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.isFollowing
        flag 2 (0x4L): item.count
        flag 3 (0x8L): null
        flag 4 (0x10L): item.isFollowing ? @drawable/ic_bk_follow_check_white_30dp : @drawable/ic_bk_follow_add_white_30dp
        flag 5 (0x20L): item.isFollowing ? @drawable/ic_bk_follow_check_white_30dp : @drawable/ic_bk_follow_add_white_30dp
        flag 6 (0x40L): (item.count) == (0) ? View.INVISIBLE : View.VISIBLE
        flag 7 (0x80L): (item.count) == (0) ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
