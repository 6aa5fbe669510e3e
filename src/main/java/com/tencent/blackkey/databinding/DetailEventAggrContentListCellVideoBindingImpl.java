/*
 * Binds one video cell. The item's title and subtitle go to text views, its award visibility
 * drives the thumbnail, the item itself is passed down to an included small video display binding,
 * and a click on the root forwards to the item. Changes are tracked in mDirtyFlags: bit 0x1 means
 * the item was replaced or reported an all-fields change, and bit 0x2 means everything must be
 * rebound. Setters and observers only set bits and request a rebind. executeBindings then reads
 * and clears the bits in one locked step and writes only the views those bits cover.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class DetailEventAggrContentListCellVideoBindingImpl extends DetailEventAggrContentListCellVideoBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in all: 0 root, 1 container, 2 title, 3 subtitle, 4 thumbnail, 5 the
        // display binding included inside the container, and 6 the guideline, found by its id
        // through sViewsWithIds.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"common_video_display_small"},
            new int[] {5},
            new int[] {com.tencent.blackkey.R.layout.common_video_display_small});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final com.tencent.blackkey.databinding.CommonVideoDisplaySmallBinding videoDisplayBinding;
    @Nullable
    private final android.view.View.OnClickListener rootLayoutClickListener;

    public DetailEventAggrContentListCellVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a seven-slot array from the include and id
        // tables; the private constructor then casts the slots into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DetailEventAggrContentListCellVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the markers the base class used to locate these views during
        // mapping.
        this.container.setTag(null);
        this.thumbnail.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoDisplayBinding = (com.tencent.blackkey.databinding.CommonVideoDisplaySmallBinding) bindings[5];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.videoDisplayBinding);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        rootLayoutClickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting value with just 0x2, so the first pass applies the
        // radius, the click listener and the item data.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too; its pending state is only flushed by executeBindingsOn at
        // the end of this binding's pass.
        videoDisplayBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included display counts as pending here.
        if (videoDisplayBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the "item" variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem Item) {
        // Observing the item as local field 0 routes its notifications to onFieldChange; passing a
        // new item moves the observer off the old one.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // Example: after the first pass, setItem leaves dirty at 0x1. Since 0x1 & 0x3 is nonzero,
        // the texts, thumbnail and child item are rewritten; since 0x1 & 0x2 is zero, the radius
        // and listener are left alone.
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included display sees the same lifecycle owner.
        videoDisplayBinding.setLifecycleOwner(lifecycleOwner);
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
        // 0 is the id that stands for all fields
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
        // Reading and clearing under the lock means bits set by a setter during this pass survive
        // for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSubtitle = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem item = this.item;
        com.tencent.blackkey.frontend.usecases.detail.event.model.AwardInfo itemAward = null;
        java.lang.String itemTitle = null;
        boolean itemAwardVisible = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every value keeps its default: null texts and a false award
                // flag.
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.award
                    itemAward = item.getAward();
                    // read item.title
                    itemTitle = item.title;
                }


                if (itemAward != null) {
                    // read item.award.visible
                    itemAwardVisible = itemAward.visible;
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Applied only on a full rebind, because the radius comes from a fixed dimension
            // resource and the listener object never changes.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundLayoutRadius(this.container, container.getResources().getDimension(R.dimen.common_round_layout_radius));
            this.rootLayout.setOnClickListener(rootLayoutClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindThumbnail(this.thumbnail, itemAwardVisible, null, null);
            this.videoDisplayBinding.setItem(item);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        // Runs the included display's pending bindings in this same pass, right after its item was
        // set.
        executeBindingsOn(videoDisplayBinding);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.tencent.blackkey.frontend.usecases.detail.event.cell.DetailEventVideoItem item = this.item;
        boolean itemJavaLangObjectNull = false;



        // Clicks while no item is bound are ignored.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            // Hands the clicked view and operation code 99 to the item.
            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
