/*
 * Wires the landing layout's root, button and image view into the binding. On each full
 * invalidation it tints the action button from the theme's colorAccent attribute. There are no
 * variables or observed objects, so the only dirty bit is the one set by invalidateAll, and
 * executeBindings applies the tint once per invalidation.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public class LandingImageWithButtonBindingImpl extends LandingImageWithButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The image view is found by its id and placed at index 2. The button fills index 1 and
        // the root fills index 0.
        sViewsWithIds.put(R.id.imageView, 2);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public LandingImageWithButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: root, button and image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LandingImageWithButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (ImageView) bindings[2]
            );
        // Only the button and root tags are cleared; the image view is left as found.
        this.actionButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the single bit, so the first pass applies the tint.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding has; it is what executeBindings checks before
                // tinting.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The tint runs only when bit 0x1 was set, that is after invalidateAll. With no other
        // bits, nothing else reapplies it.
        if ((dirtyFlags & 0x1L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTint(this.actionButton, R.attr.colorAccent, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
