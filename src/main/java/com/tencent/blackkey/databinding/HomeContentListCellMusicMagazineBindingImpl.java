/*
 * Binds a magazine cell by passing its HomeCommonItem to an included common magazine binding, and
 * sets the FrameLayout container's height from the screen width. Bit 0x1 means the item changed
 * and bit 0x2 means a full invalidation. The height is computed only on full invalidation, while
 * the item is forwarded on either bit. The child binding is invalidated, checked for pending work
 * and given the lifecycle owner together with this one.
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
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.usecases.home.common.HomeCommonItem;

public class HomeContentListCellMusicMagazineBindingImpl extends HomeContentListCellMusicMagazineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Binding index 0, the container, includes the common magazine layout at binding index 1;
        // the 2 covers both entries.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(
            0, new String[] {"common_content_list_cell_magazine"},
            new int[] { 1 },
            new int[] { R.layout.common_content_list_cell_magazine });
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final FrameLayout container;
    /**
     * This child binding is a separate binding with its own dirty flags, linked below through
     * `setContainedBinding`.
     */
    @Nullable
    private final CommonContentListCellMagazineBinding contentBinding;

    public HomeContentListCellMusicMagazineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellMusicMagazineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.contentBinding = (CommonContentListCellMagazineBinding) bindings[1];
        setContainedBinding(this.contentBinding);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, since its flags are not touched by this binding's own
        // flags.
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child counts as pending here.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((HomeCommonItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable HomeCommonItem item) {
        // Slot 0 observes the item, so its change notifications set bit 0x1 through
        // `markBit0Dirty`.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child receives the same lifecycle owner.
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markBit0Dirty(fieldId);
        }
        return false;
    }

    private boolean markBit0Dirty(int fieldId) {
        // Only field id 0 marks the item dirty; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        HomeCommonItem item = mItem;
        float containerHeight = 0;

        // The height is computed only on full invalidation. For example, a screen width of 1080
        // gives 1080 × 0.68 = 734.4.
        if ((dirtyFlags & 0x2L) != 0) {

                containerHeight = DisplayUtils.getScreenWidth() * 0.68f;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Mask 0x3 forwards the item both on an item change and on full invalidation; the
            // child's `setItem` only schedules the child.
            this.contentBinding.setItem(item);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // This runs under the same bit that computed containerHeight, so it never receives the
            // default 0.
            BindingAdapters.setHeightRatio(this.container, containerHeight, null);
        }
        // The child's pending bindings are run now, so its views update in this pass.
        executeBindingsOn(contentBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
