/*
 * Binds a VideoCellViewModel to a horizontal video list cell made of a rounded container, a cover
 * image, a title and a subtitle, and forwards a tap on the root to the item. Setting the item, or
 * a whole-object change reported by it, sets a dirty bit and requests a rebind. executeBindings
 * later takes and clears those bits under the instance lock and updates only the views whose
 * inputs changed. Bit 0x1 marks item data and bit 0x2 marks a full refresh. The click listener and
 * corner radius are applied only on a full refresh.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel;
import com.tencent.blackkey.frontend.widget.CRTImageView;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class CommonContentListCellVideoHorizontalBindingImpl extends CommonContentListCellVideoHorizontalBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final ConstraintLayout containerLayout;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    /**
     * Starts with all bits set, but the constructor's invalidateAll call overwrites it with 0x2.
     * Both masks tested in executeBindings (0x3 and 0x2) contain that bit, so the first pass runs
     * every branch.
     */
    private long mDirtyFlags = -1L;

    public CommonContentListCellVideoHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views from the layout into an array. The private constructor
        // picks them out by index, and indices 2 to 4 go to the base class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CommonContentListCellVideoHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (CRTImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.containerLayout = (ConstraintLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.coverImage.setTag(null);
        this.subtitleView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll so the listener already exists when the requested rebind
        // attaches it to layoutRoot.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them: 0x2 alone is enough, because
                // every branch in executeBindings tests a mask that contains it.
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
        // Only variable id 25 is accepted. Any other id returns false, telling the caller this
        // layout has no such variable.
        if (25 == variableId) {
            setItem((VideoCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable VideoCellViewModel Item) {
        // Moves observable slot 0 to the new item so that its change notifications arrive in
        // onFieldChange. The item is then stored and bit 0x1 set before the rebind is requested.
        updateRegistration(0, Item);
        this.item = Item;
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
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the item data dirty. Other field ids are reported as not handled.
     */
    private boolean onChangeViewModel(int fieldId) {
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
        // The flags are copied and cleared under the lock, so a setItem running during this pass
        // sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoCellViewModel item = this.item;
        java.lang.String itemPicture = null;
        java.lang.String stringValueOfItemId = null;
        java.lang.String itemSubtitle = null;
        java.lang.String equviralentValue = null;
        java.lang.String titleEquviralentValue = null;
        java.lang.String itemTitle = null;
        long itemId = 0;

        // With a null item, the texts and picture stay null and itemId stays 0, so the transition
        // name becomes the string resource followed by "0". An item with id 42 gives the resource
        // followed by "42".
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.title
                    itemTitle = item.title;
                    // read item.getPicture()
                    itemPicture = item.getPicture();
                    // read item.getId()
                    itemId = item.getId();
                }


                // read String.valueOf(item.getId())
                stringValueOfItemId = java.lang.String.valueOf(itemId);


                // read @string/transition_detail_head_pic
                equviralentValue = coverImage.getResources().getString(R.string.transition_detail_head_pic);
                // transition name of the cover image: string prefix followed by the item id
                titleEquviralentValue = equviralentValue + stringValueOfItemId;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only on a full refresh. A later setItem sets only 0x1, which leaves the
            // listener and corner radius as they were.
            this.layoutRoot.setOnClickListener(clickListener);
                com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.containerLayout, this.containerLayout.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // transition names need API 21

            if(ViewDataBinding.SDK_INT >= 21) {
                this.coverImage.setTransitionName(titleEquviralentValue);
            }
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.coverImage, itemPicture, 0.0f, 0, R.attr.pic_default_wide, false, 0, null, null);
            TextViewBindingAdapter.setText(this.subtitleView, itemSubtitle);
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        VideoCellViewModel item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;


        // The item is read once into a local. A tap while no item is bound does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            item.onOperation(callbackArg_0, 99);
        }
    }
}
