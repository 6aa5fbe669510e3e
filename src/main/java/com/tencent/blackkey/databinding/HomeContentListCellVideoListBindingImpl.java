/*
 * Binds a VideoListItem to a rounded card that shows a picture, a title, a subtitle and a count.
 * setItem observes the item and sets dirty bit 0x1, and invalidateAll sets bit 0x2. Either bit
 * makes executeBindings read the item's fields and write them into the views. Bit 0x2 also runs
 * the setup that does not depend on the item: the root click listener and the container's corner
 * radius. The picture gets a shared-element transition name made from a string resource and the
 * item id. A click on the root is passed, with the clicked view, to the item bound at that moment.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class HomeContentListCellVideoListBindingImpl extends HomeContentListCellVideoListBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // panel and imageView19 have ids but no binding tags, so mapBindings finds them by id and
        // puts them at slots 6 and 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.panel, 6);
        sViewsWithIds.put(R.id.imageView19, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container;
    @Nullable
    private final android.view.View.OnClickListener mCallback0;

    public HomeContentListCellVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: indices 0 to 5 come from tagged views and 6 to 7 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The icon field receives bindings[7], which is the view with id imageView19. panel is
        // slot 6. picture, count, title and subtitle are slots 2 to 5.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[6]
            , (com.tencent.blackkey.frontend.widget.CRTImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // root and container are used only by this subclass, so they are private fields here and
        // not in the base class.
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.container.setTag(null);
        this.picture.setTag(null);
        this.subtitle.setTag(null);
        this.count.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, but both 0x3 branches test it. For example, 0x2 & 0x3 is
                // non-zero, so a full invalidation also rebinds every item field.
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
        // 25: id of the item variable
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
        // Moves the change observer from the old item to the new one in slot 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // Defers the view writes to executeBindings.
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
        switch (fieldId) {
            // 0: any property of the item changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true requests a rebind. Any other fieldId returns false.
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the same lock that setItem and onChangeItem use,
            // so no flag set between them is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when item is null: null strings, id 0 and count 0.
        java.lang.String itemCountString = null;
        long itemId = 0;
        java.lang.String itemSubtitle = null;
        java.lang.String itemPicture = null;
        java.lang.String itemTitle = null;
        int itemCount = 0;
        java.lang.String pictureTransitionName = null;
        com.tencent.blackkey.frontend.usecases.home.common.VideoListItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, itemCount stays 0, so the count view shows "0", and itemId 0
                // makes the transition name end in "0".
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.title
                    itemTitle = item.title;
                    // read item.count
                    itemCount = item.count;
                    // read item.picture
                    itemPicture = item.getPicture();
                    // read item.id
                    itemId = item.getId();
                }
                // read String.valueOf(item.count)
                itemCountString = java.lang.String.valueOf(itemCount);
                // shared element name: transition prefix followed by the item id
                pictureTransitionName = this.picture.getResources().getString(R.string.transition_detail_head_pic) + java.lang.String.valueOf(itemId);
        }
        // Attaches the click listener and sets the corner radius only on a full invalidation. The
        // radius is read from a dimension resource in pixels.
        if ((dirtyFlags & 0x2L) != 0) {

            this.root.setOnClickListener(mCallback0);
            {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundRadius(this.container, container.getResources().getDimension(R.dimen.common_round_layout_radius));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setTransitionName exists only from API 21, so older devices skip it.
            if (getBuildSdkInt() >= 21) {

                this.picture.setTransitionName(pictureTransitionName);
            }
            // Apart from the picture url, every argument is a fixed constant. A null url is passed
            // through unchanged.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.picture, itemPicture, 0.0f, 0, R.attr.pic_default_wide, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.count, itemCountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mItem when the click happens.
        com.tencent.blackkey.frontend.usecases.home.common.VideoListItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        // With no item bound, the click is dropped.
        if (itemJavaLangObjectNull) {




            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
