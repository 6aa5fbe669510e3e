/*
 * Copies a VideoListItem's subtitle, title, avatar and picture into the list cell's views and
 * forwards root clicks to the item. setItem, or a whole-object change on the observed item, sets
 * bit 0x1 in mDirtyFlags and requests a rebind; invalidateAll sets bit 0x2. executeBindings reads
 * and clears those bits under the lock, then reads the item's fields, hands the two image
 * addresses to loadImage and sets the two strings on the text views. Only whole-object
 * notifications are acted on; a change to a single property of the item does not refresh the cell.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HomeAggregationListCellVideolistBindingImpl extends HomeAggregationListCellVideolistBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With neither includes nor id-only views, every bound view is found through its binding
        // tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;

    public HomeAggregationListCellVideolistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 cover picture, 2 title, 3 avatar, 4 subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeAggregationListCellVideolistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to find the views.
        this.rootLayout.setTag(null);
        this.coverPicture.setTag(null);
        this.coverAvatar.setTag(null);
        this.titleSub.setTag(null);
        this.title.setTag(null);
        // Ties the root view to this binding; the listener built next reports source id 1 to
        // _internalCallbackOnClick.
        setRootTag(root);
        // listeners
        rootClickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside mask 0x3 in executeBindings, so the next pass rewrites every
                // view and attaches the click listener.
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
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.home.common.VideoListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.home.common.VideoListItem Item) {
        // Slot 0 now observes this item and drops the previous one; its notifications reach
        // onFieldChange as local field 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only the notification is sent here; the views change when the scheduled executeBindings
        // runs.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.tencent.blackkey.frontend.usecases.home.common.VideoListItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.tencent.blackkey.frontend.usecases.home.common.VideoListItem Item, int fieldId) {
        // 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Other property ids return false, so a new title on the same item object is not shown
        // until setItem or invalidateAll runs.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step keeps a change made during binding for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringItemSubtitle = null;
        java.lang.String javaLangStringItemTitle = null;
        java.lang.String javaLangStringItemAvatar = null;
        java.lang.String itemPicture = null;
        com.tencent.blackkey.frontend.usecases.home.common.VideoListItem item = mItem;

        // 0x3 covers a new item or a full refresh; with a null item all four strings stay null,
        // and those nulls are passed on to the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.subtitle
                    javaLangStringItemSubtitle = item.subtitle;
                    // read item.title
                    javaLangStringItemTitle = item.title;
                    // read item.avatar
                    javaLangStringItemAvatar = item.avatar;
                    // read item.picture
                    itemPicture = item.getPicture();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only on a full refresh; it reads mItem at click time.
            this.rootLayout.setOnClickListener(rootClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The cover and avatar calls differ only in the third argument, 0f versus -1f; the
            // remaining arguments are the same fixed values.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.coverPicture, itemPicture, 0f, 0, 0, false, 0, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.coverAvatar, javaLangStringItemAvatar, -1f, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleSub, javaLangStringItemSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, javaLangStringItemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean itemNotNull = false;
        // item
        com.tencent.blackkey.frontend.usecases.home.common.VideoListItem item = mItem;
        // item != null
        itemNotNull = (item) != (null);
        // mItem was read once into a local, so the check and the call see the same item; a click
        // with no item does nothing.
        if (itemNotNull) {
            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
