/*
 * Binds a VideoBigViewModel to the big video cell: title, subtitle and duration text, a click on
 * the root layout, and the same item passed down to the included small video display binding.
 * mDirtyFlags uses four bits: 0x1 for a new item or field 0 change, 0x2 for a change on observable
 * slot 1, 0x4 for item field 52 and 0x8 for a full invalidation. executeBindings takes and clears
 * them under the lock, updates each view only when its mask matches, and then runs the included
 * binding's pending work. invalidateAll and hasPendingBindings also reach the included binding, so
 * both stay in step.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoBigViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class CommonContentListCellVideoBigBindingImpl extends CommonContentListCellVideoBigBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Five slots, matching the count passed to mapBindings. The layout tagged
        // common_video_display_small sits inside the root (index 0), and its binding lands in slot
        // 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"common_video_display_small"}
            , new int[] {4}
            , new int[] {R.layout.common_video_display_small});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView durationView;
    @Nullable
    private final View.OnClickListener clickListener;

    public CommonContentListCellVideoBigBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
        // Slots: 0 root layout, 1 title, 2 subtitle, 3 duration, 4 included display binding.
        this(bindings, root, mapBindings(bindings, root, 5, sIncludes, sViewsWithIds));
    }

    private CommonContentListCellVideoBigBindingImpl(DataBindingComponent bindings, View root, Object[] boundVisitors) {
        super(bindings, root, 2
                , (CommonVideoDisplaySmallBinding) boundVisitors[4]
                , (TextView) boundVisitors[2]
                , (TextView) boundVisitors[1]
        );
        this.rootLayout = (ConstraintLayout) boundVisitors[0];
        this.rootLayout.setTag(null);
        this.durationView = (TextView) boundVisitors[3];
        this.durationView.setTag(null);
        this.subtitleView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-invalidation bit, and the included binding is invalidated too, so
            // its views refresh in the same pass.
            mDirtyFlags = 0x8L;
        }
        videoDisplay.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending if either this binding or the included one still has work.
        if (videoDisplay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((VideoBigViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable VideoBigViewModel Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down, so the included binding shares this cell's lifecycle owner.
        videoDisplay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeItemData(fieldId);
        case 1 :
            return onChangeDisplayState(fieldId);
        }
        return false;
    }
    /**
     * Field 0 sets the item bit. Field 52 sets only 0x4, which refreshes the duration but not the
     * title, subtitle or the display binding.
     */
    private boolean onChangeItemData(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisplayState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemDataDuration = 0;
        java.lang.String itemDataSubtitle = null;
        java.lang.String itemDataTitle = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoBigViewModel itemData = this.item;


        // Mask 0xd combines 0x1, 0x4 and 0x8: a new item, a field 52 change or a full invalidation
        // rereads the item here.
        if ((dirtyFlags & 0xdL) != 0) {


            // Title and subtitle are read only for 0x1 or 0x8. On a field 52 change alone they
            // stay null locally, but the 0x9 block below is skipped, so the views keep their text.
            if ((dirtyFlags & 0x9L) != 0 && itemData != null) {
                // read item.subtitle
                itemDataSubtitle = itemData.subtitle;
                // read item.title
                itemDataTitle = itemData.title;
            }
            // Duration is read for every 0xd case; a null item leaves it 0.
            if (itemData != null) {
                // read item.duration
                itemDataDuration = itemData.duration;
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The included binding gets the same item, and its views are updated by
            // executeBindingsOn at the end of this pass.
            this.videoDisplay.setItem(itemData);
            // The subtitle goes first through the app's own setText adapter on the View, then
            // through the standard TextView adapter.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setText((View) this.subtitleView, (CharSequence) itemDataSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemDataSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemDataTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener does not depend on the item, so it is set only on a full invalidation.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setDuration(this.durationView, itemDataDuration);
        }
        // Runs last, so the included binding sees the item set above in this same pass.
        executeBindingsOn(videoDisplay);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // The item is read at click time; with no item the click does nothing.
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoBigViewModel itemData = this.item;
        boolean itemDataNotNull = false;

        itemDataNotNull = (itemData) != (null);
        if (itemDataNotNull) {

            itemData.onOperation(view, 99);
        }
    }
}
