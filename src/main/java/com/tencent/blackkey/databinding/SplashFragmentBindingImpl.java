/*
 * Connects the splash layout's views to SplashFragmentBinding. On a full rebind, which the
 * constructor starts, it gives the title and the bottom info bar a translucent background from
 * R.attr.colorTranslucentBg. There are no variables or observables, so after construction
 * mDirtyFlags holds at most the single full-rebind bit.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class SplashFragmentBindingImpl extends SplashFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views found by id fill slots 3 to 6 of the 7-slot bindings array. Slots 0 to 2 hold the
        // root, the title and the bottom info bar.
        sViewsWithIds.put(R.id.splash_img, 3);
        sViewsWithIds.put(R.id.topViewsContainer, 4);
        sViewsWithIds.put(R.id.reverse_count, 5);
        sViewsWithIds.put(R.id.bottomViewsContainer, 6);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public SplashFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SplashFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the parameter order of the base constructor:
        // bottomViewsContainer, splashTitle, reverseCount, bottomInfo, splashImage,
        // topViewsContainer.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        );
        this.splashTitle.setTag(null);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.bottomInfo.setTag(null);
        setRootTag(root);
        // Requests the full rebind that applies the backgrounds.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    /**
     * No observable fields are registered, so no change can report itself here or trigger a
     * rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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

        // Bit 0x1 is the only bit and invalidateAll sets it, so the backgrounds are applied on the
        // first pass and again after any later invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTranslucentBackground(this.splashTitle, R.attr.colorTranslucentBg, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTranslucentBackground(this.bottomInfo, R.attr.colorTranslucentBg, null, null);
        }
    }
	// dirty flag: 0x1 full rebind
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
