/*
 * Binds a DiscoveryBannerCellGeneric to a banner cell made of a clickable frame, a rounded
 * container holding the picture, and an included overlay binding that receives the same item.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits under the lock and writes the views, using 0x1
 * for item changes and 0x2 for a full refresh. Clicks on the frame go through mCallback1 to
 * _internalCallbackOnClick, which hands them to the current item. The included overlay is
 * invalidated, checked for pending work, given the lifecycle owner and executed together with this
 * binding.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.DiscoveryBannerCellGeneric;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellBannerGenericBindingImpl extends HomeContentListCellBannerGenericBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four mapped slots: 0 is the root frame, 1 the container, 2 the picture and 3 the overlay
        // binding; the overlay layout is included inside slot 1, and its binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1
            , new String[] {"home_content_list_cell_banner_overlay"}
            , new int[] {3}
            , new int[] {R.layout.home_content_list_cell_banner_overlay});
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so nothing is skipped before the constructor's invalidateAll
     * narrows it to the full-refresh bit.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final ConstraintLayout constraintLayout;
    @Nullable
    private final HomeContentListCellBannerOverlayBinding bindBannerOverlay;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public HomeContentListCellBannerGenericBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views and the included binding
        // by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellBannerGenericBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            );
        this.frameLayout = (FrameLayout) bindings[0];
        // Clears the tags that were needed only to find each view by slot.
        this.frameLayout.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.bindBannerOverlay = (HomeContentListCellBannerOverlayBinding) bindings[3];
        // Registers the overlay as a child binding of this one.
        setContainedBinding(this.bindBannerOverlay);
        this.banner.setTag(null);
        setRootTag(root);
        // Source id 1 is the only callback here, so _internalCallbackOnClick does not check
        // sourceId.
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, leaving only the full-refresh bit; executeBindings
                // tests with mask 0x3, so the item is still rebound.
                mDirtyFlags = 0x2L;
        }
        // The overlay is invalidated too, because its item is set and its bindings are run from
        // this object's executeBindings.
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
        // A pending change in the overlay counts as pending here, since executing this binding
        // also executes the overlay.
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
            setItem((DiscoveryBannerCellGeneric) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable DiscoveryBannerCellGeneric item) {
        // Watches the new item in local field slot 0 and replaces the watch on any previous item,
        // so the item's property changes arrive in onFieldChange.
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
        // Forwarded so the included overlay follows the same lifecycle owner.
        this.bindBannerOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item registered in setItem; any other slot reports no change.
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
            // Snapshot and clear under the lock, so a change that arrives while views are being
            // written sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDatabindingEnabledTagBannerItemPicture = null;
        DiscoveryBannerCellGeneric item = this.item;
        java.lang.String bannerResourcesGetStringTransitionDetailHeadPicItemId = null;
        long itemId = 0;

        // The transition name is the transition_detail_head_pic string followed by the item id: id
        // 42 gives that string plus "42". With a null item, the picture stays null and the suffix
        // is "0".
        if ((dirtyFlags & 0x3L) != 0) {


                if (item != null) {
                    androidxDatabindingViewDatabindingEnabledTagBannerItemPicture = item.getPicture();
                    itemId = item.getId();
                }


                // read String.valueOf(item.id)
                java.lang.String itemIdJavaLangStringValueOfItemId = java.lang.String.valueOf(itemId);
                // read banner.getResources().getString(R.string.transition_detail_head_pic)
                java.lang.String bannerResourcesGetStringTransitionDetailHeadPic = banner.getResources().getString(R.string.transition_detail_head_pic);


                // read banner.getResources().getString(R.string.transition_detail_head_pic) + String.valueOf(item.id)
                bannerResourcesGetStringTransitionDetailHeadPicItemId = (bannerResourcesGetStringTransitionDetailHeadPic) + (itemIdJavaLangStringValueOfItemId);
        }
        // Only on a full refresh, because the click listener and the corner radius do not depend
        // on the item.
        if ((dirtyFlags & 0x2L) != 0) {

                this.frameLayout.setOnClickListener(mCallback1);
                BindingAdapters.setRoundRadius(this.constraintLayout, this.constraintLayout.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // The overlay takes the same object through its broader banner cell parameter
                // type.
                this.bindBannerOverlay.setItem(item);
                BindingAdapters.loadImage(this.banner, androidxDatabindingViewDatabindingEnabledTagBannerItemPicture, 0.0f, 0, R.attr.pic_default_wide, false, 0, null, null);
            // View.setTransitionName exists only from API 21, so older builds skip it.
            if(getBuildSdkInt() >= 21) {
                this.banner.setTransitionName(bannerResourcesGetStringTransitionDetailHeadPicItemId);
            }
        }
        // Runs the overlay's pending bindings now, after it has received the item, so both update
        // in the same pass.
        executeBindingsOn(bindBannerOverlay);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        DiscoveryBannerCellGeneric item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // The item is read once into a local, so a concurrent setItem cannot change it between the
        // null check and the call; with no item the click is ignored.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            // Passes the clicked view and the fixed code 99 on to the item.
            item.onOperation(callbackArg_0, 99);
        }
    }
}
