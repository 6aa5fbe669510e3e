/*
 * Binds a DiscoveryBannerCellVideo to a video banner cell made of a clickable outer frame, a
 * rounded container holding the included overlay, and a frame holding an included small video
 * display. Both included bindings receive the same item. This binding writes no item data to views
 * itself: executeBindings sets the click listener and corner radius on a full refresh, forwards
 * the item to the two children, then runs their pending bindings. mDirtyFlags uses 0x1 for item
 * changes and 0x2 for a full refresh. Invalidation, pending checks and the lifecycle owner are
 * passed on to both children.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.DiscoveryBannerCellVideo;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellBannerVideoBindingImpl extends HomeContentListCellBannerVideoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the outer frame, 1 the rounded container, 2 the video frame, 3 the
        // video display binding and 4 the overlay binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The video display layout is included inside slot 2, and its binding goes to slot 3.
        sIncludes.setIncludes(2
            , new String[] {"common_video_display_small"}
            , new int[] {3}
            , new int[] {R.layout.common_video_display_small});
        // The overlay layout is included inside slot 1, and its binding goes to slot 4.
        sIncludes.setIncludes(1
            , new String[] {"home_content_list_cell_banner_overlay"}
            , new int[] {4}
            , new int[] {R.layout.home_content_list_cell_banner_overlay});
        sViewsWithIds = null;
    }
    /**
     * Every bit is set until the constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final FrameLayout roundContainer;
    @Nullable
    private final HomeContentListCellBannerOverlayBinding bindBannerOverlay;
    @NonNull
    private final FrameLayout videoFrame;
    @Nullable
    private final CommonVideoDisplaySmallBinding bindVideoDisplay;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback3;

    public HomeContentListCellBannerVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellBannerVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.roundContainer = (FrameLayout) bindings[1];
        this.roundContainer.setTag(null);
        this.bindBannerOverlay = (HomeContentListCellBannerOverlayBinding) bindings[4];
        setContainedBinding(this.bindBannerOverlay);
        this.videoFrame = (FrameLayout) bindings[2];
        this.videoFrame.setTag(null);
        this.bindVideoDisplay = (CommonVideoDisplaySmallBinding) bindings[3];
        // Both included bindings are registered as children of this one.
        setContainedBinding(this.bindVideoDisplay);
        setRootTag(root);
        // One callback with source id 1, attached to the outer frame on a full refresh.
        this.mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Both children are invalidated, because this binding sets their items and runs their
        // bindings.
        this.bindVideoDisplay.invalidateAll();
        this.bindBannerOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child makes this binding pending, since executeBindings also
        // executes both children.
        if (this.bindVideoDisplay.hasPendingBindings()) {
            return true;
        }
        if (this.bindBannerOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((DiscoveryBannerCellVideo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable DiscoveryBannerCellVideo item) {
        // Watches the new item in slot 0 and drops the watch on any previous one, so the item's
        // property changes mark it dirty through onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bindVideoDisplay.setLifecycleOwner(lifecycleOwner);
        this.bindBannerOverlay.setLifecycleOwner(lifecycleOwner);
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
        // 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made during binding are kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiscoveryBannerCellVideo item = this.item;
        if ((dirtyFlags & 0x2L) != 0) {

                this.frameLayout.setOnClickListener(mCallback3);
                // The radius is read from resources and applied to the container that holds the
                // overlay.
                BindingAdapters.setRoundRadius(this.roundContainer, this.roundContainer.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The same object reaches both children, each of which accepts it as its own
                // parameter type.
                this.bindBannerOverlay.setItem(item);
                this.bindVideoDisplay.setItem(item);
        }
        // The children run after their items are set, the video display first and then the
        // overlay, so the whole cell updates in one pass.
        executeBindingsOn(bindVideoDisplay);
        executeBindingsOn(bindBannerOverlay);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        DiscoveryBannerCellVideo item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // The item is read once into a local, so the null check and the call use the same object;
        // with no item the click is ignored.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            item.onOperation(callbackArg_0, 99);
        }
    }
}
