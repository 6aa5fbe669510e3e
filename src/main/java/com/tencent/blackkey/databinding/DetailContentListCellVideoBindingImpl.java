/*
 * Binds a VideoCellViewModel to a cell with a root ConstraintLayout, an image, a title and a
 * subtitle text, and sends root clicks to the model. Changes come in through setItem or a
 * whole-object change on the observed item. Each one sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock and writes only the
 * views they cover. Bit 0x1 means the item changed and 0x2 means a full refresh, so the click
 * listener and corner radius are applied only on a full refresh.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.tencent.blackkey.R;

public class DetailContentListCellVideoBindingImpl extends DetailContentListCellVideoBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
     * bind runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DetailContentListCellVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots, which the private constructor reads as 0 the root, 1 the
        // image, 2 the title and 3 the subtitle text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailContentListCellVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.image.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending item bit, but 0x2 alone still
                // refreshes every view, because the item block tests mask 0x3.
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
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel item) {
        // Puts the new item in observation slot 0, so its change notifications reach onFieldChange
        // with localFieldId 0; a null item clears the slot.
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
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only field id 0 sets the item bit; any other field id returns false and leaves
        // mDirtyFlags unchanged.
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
            // Copying and clearing under one lock means a change that arrives while the views are
            // written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel item = this.item;
        float rootPaddingDimens = 0f;
        boolean itemIsIndent = false;
        java.lang.String itemSubtitle = null;
        java.lang.String picture = null;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value keeps its default: no indent, and null texts and
                // picture.
                if (item != null) {
                    // read item.indent
                    itemIsIndent = item.indent;
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.title
                    itemTitle = item.title;
                    // read item.picture
                    picture = item.getPicture();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsIndent) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.indent ? @dimen/list_horizontal_margin : 0
                rootPaddingDimens = itemIsIndent ? mboundView0.getResources().getDimension(R.dimen.list_horizontal_margin) : 0;
        }
        // Worked example: after only setItem the local flags are 0x1, so 0x1 & 0x2 is 0 and this
        // block is skipped, while 0x1 & 0x3 is nonzero and the block below runs.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundRadius(this.image, this.image.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Start and end padding are equal: the list_horizontal_margin dimension in pixels when
            // indent is true, else 0.
            ViewBindingAdapter.setPaddingStart(this.mboundView0, rootPaddingDimens);
            ViewBindingAdapter.setPaddingEnd(this.mboundView0, rootPaddingDimens);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemSubtitle);
            // Loads the item's picture into the image with the pic_default_wide attribute and
            // fixed values for the other arguments.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.image, picture, 0.0F, 0, R.attr.pic_default_wide, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel oItem = item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (oItem) != (null);
        if (itemJavaLangObjectNull) {




            // Reads item once, so the null check and the call see the same object; the clicked
            // view and the constant 99 are passed on, sourceId is not consulted, and a click with
            // no item does nothing.
            oItem.onOperation(callbackArg_0, 99);
        }
    }
}
