/*
 * Binds a BannerContainerItem to a looping view pager and connects the pager to its page
 * indicator. setItem and whole-object change notices set bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings hands the item to the pager adapters whenever either bit is set, and attaches
 * the indicator and calls releasePager only on the 0x2 pass. Nothing in this cell handles clicks.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.adapters.HomeBindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.BannerContainerItem;
import com.tencent.blackkey.frontend.widget.FixLoopingViewPager;

public class HomeContentListCellBannerContainerBindingImpl extends HomeContentListCellBannerContainerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The indicator has no bound expression and is found by id at slot 2. The pager sits at
        // slot 1 and is found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indicator, 2);
    }
    // views
    @NonNull
    private final FrameLayout rootView;

    public HomeContentListCellBannerContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A 3-slot bindings array: root, pager and indicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellBannerContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator) bindings[2]
            , (FixLoopingViewPager) bindings[1]
            );
        this.viewPager.setTag(null);
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // The first bind carries bit 0x2, so the indicator is attached even before an item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Dropping 0x1 here is harmless because the item block tests the mask 0x3.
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
            // Any id other than 25 returns false and leaves the item unchanged.
            if (25 == variableId) {
                setItem((BannerContainerItem) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable BannerContainerItem Item) {
        // Observes the new item as local field 0, so its whole-object notices reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldChangeFlags) {
        switch (localFieldId) {
            case 0 :
                return onContainerItemChange(fieldChangeFlags);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the item dirty. Other property notices return false and do not rebind.
     */
    private boolean onContainerItemChange(int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of the whole item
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
    public final void executeBindings() {
        long dirtyFlags = 0;
        com.tencent.blackkey.frontend.usecases.home.common.BannerContainerItem item = null;

        // The flags are read and cleared under one lock, so a change made during the bind survives
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {





                // Runs for either bit, so a null item, for example after setItem(null), is passed
                // to all three adapters. The calls keep this order: item, then pages, then
                // bindItems.
                HomeBindingAdapters.setPagerItem(this.viewPager, item);

                HomeBindingAdapters.setPagerPages(this.viewPager, item);


                BindingAdapters.bindItems(this.viewPager, item, false, true);
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // This block comes after the item block, so on the setup pass the indicator is
                // attached to a pager that has already received its item and pages.
                HomeBindingAdapters.attachIndicator(this.viewPager, this.indicator);
                HomeBindingAdapters.releasePager(this.viewPager);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
