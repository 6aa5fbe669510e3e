/*
 * Connects a FolderEditViewModel to the screen's RecyclerView through
 * BindingAdapters.setViewModel. setItem, or a change event from the model, sets dirty bit 0, and
 * invalidateAll sets bit 1. executeBindings reads and clears the bits under the lock, and either
 * one makes it pass the current model, possibly null, to the recycler view. No click listener is
 * involved.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;

public class FolderEditActivityBindingImpl extends FolderEditActivityBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The app bar and toolbar have no binding expressions, so they are found by id into slots
        // 2 and 3; the recycler view takes slot 1 and the root takes slot 0.
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // bit 0: item changed, bit 1: static bindings pending
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;

    public FolderEditActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the CoordinatorLayout root, the recycler view, the app bar and the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FolderEditActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.tencent.blackkey.frontend.widget.CenteredTitleToolbar) bindings[3]
            );
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tags that mapBindings used to find the root and the recycler view.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets bit 1, so the first pass calls setViewModel even before any model exists, passing
        // null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits; nothing is lost, because the 0x3 mask covers bit 1
                // too.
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
        // Only id 25 is accepted; any other id returns false and leaves the model unset.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditViewModel variable) {
        // Observes the model in slot 0 so its change events reach onFieldChange.
        updateRegistration(0, variable);
        this.item = variable;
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
                // The only slot is 0, so any other localFieldId returns false.
                return handleFolderEditFieldChange(fieldId);
        }
        return false;
    }
    private boolean handleFolderEditFieldChange(int fieldId) {
        // field id 0 means the whole item changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // true lets the base class schedule a rebind; other field ids return false.
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset share the lock, so a change during the update sets bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditViewModel item = this.item;

        // There is no separate 0x2-only block: invalidation and item changes both end in one
        // setViewModel call, with the two boolean arguments fixed at false.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setViewModel(this.recyclerView, item, false, false);
        }
    }
}
