/*
 * Binds a LiveCellItem to a live cell: a rounded cover frame holding an included small video
 * display, a duration text and a title, with the whole root clickable. Bit 0x1 marks an item
 * change and bit 0x2 a full rebind set by invalidateAll(). A full pass also does the item-free
 * setup, applying the corner radius from a dimension resource and attaching the click listener.
 * Any pass with either bit set pushes the item into the video child, the duration and the title,
 * then runs the child's pending bindings. A click arrives through the generated OnClickListener
 * with source id 1 and reaches _internalCallbackOnClick(), which forwards to the item read at that
 * moment. Invalidation, pending checks and the lifecycle owner are forwarded to the video child.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.LiveCellItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class DetailEventContentListCellLiveBindingImpl extends DetailEventContentListCellLiveBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five bound views; the cover at index 1 holds the small video display include, mapped to
        // index 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"common_video_display_small"},
            new int[] {4},
            new int[] {com.tencent.blackkey.R.layout.common_video_display_small});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    @Nullable
    private final com.tencent.blackkey.databinding.CommonVideoDisplaySmallBinding videoDisplay;
    @NonNull
    private final TextView duration;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public DetailEventContentListCellLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot layout: 0 root, 1 cover, 2 duration, 3 title, 4 video display binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the cover and title; the root, duration and video binding stay
        // private to this class.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.cover.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.videoDisplay = (com.tencent.blackkey.databinding.CommonVideoDisplaySmallBinding) bindings[4];
        // Marks the video binding as contained so its pending work runs from this binding's pass.
        setContainedBinding(this.videoDisplay);
        this.duration = (android.widget.TextView) bindings[2];
        this.duration.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        // The listener is created before invalidateAll() raises the 0x2 pass that attaches it. Source id 1 is
        // the only click source, so the callback ignores the id.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 drives both the one-time setup branch and the item branch in
                // executeBindings().
                mDirtyFlags = 0x2L;
        }
        // The video child is invalidated too, so it rebinds fully on the next pass.
        this.videoDisplay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // A stale video child keeps this binding reported as pending.
        if (videoDisplay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            LiveCellItem _item = (LiveCellItem) variable;
            // Moves observation in slot 0 to the new item; null drops the old observer.
            updateRegistration(0, _item);
            this.item = _item;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(25);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem( @Nullable LiveCellItem item) {
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.videoDisplay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Slot 0 is the only slot registered here.
            return onItemChanged(fieldId);
        }
        return false;
    }
    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the all-properties notice, rebinds; specific property ids return
            // false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null item the duration stays 0 and the title stays null, and both are still
        // written to the views.
        long itemDuration = 0;
        LiveCellItem item = this.item;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // Title and duration are read as fields, so a change to them is seen only after an
                // all-properties notice or a new setItem().
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.duration
                    itemDuration = item.duration;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundRadius(this.cover, this.cover.getResources().getDimension(R.dimen.common_round_layout_radius));
            this.root.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The video child gets the same LiveCellItem, including null.
            this.videoDisplay.setItem(item);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setDuration(this.duration, itemDuration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        // Runs the video child's pending bindings now, so it shows the new item once this method
        // returns.
        executeBindingsOn(videoDisplay);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        LiveCellItem item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            // Forwards the clicked view and the fixed code 99 to the item.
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
