/*
 * Binds a ProfileUseCase to the user profile screen: the profile's root cell feeds the
 * RecyclerView, and the root cell's observable load state drives the LoadStateView. Setters and
 * observer callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * reads and clears those bits under the lock, re-reads profile.rootCell and its loadState, and
 * re-registers observers on both. It then pushes the values into the views through
 * BindingAdapters. Observer slot 0 watches the load state field and slot 1 the root cell.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public class UserProfileActivityBindingImpl extends UserProfileActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        // Views found by id rather than by tag: app_bar goes to slot 3 and toolbar to slot 4 of
        // the array mapBindings returns.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.app_bar, 3);
        viewsWithIds.put(R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView loadStateView;

    public UserProfileActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in all: 3 and 4 come from viewsWithIds, and 0 to 2 are the tagged views the
        // private constructor casts to the container, RecyclerView and LoadStateView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private UserProfileActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observer slots, matching the two cases handled in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.tencent.blackkey.frontend.widget.CenteredTitleToolbar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        // The tags used to locate these views are cleared once each view is held in a field.
        this.container.setTag(null);
        this.loadStateView = (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) bindings[2];
        this.loadStateView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks the binding fully dirty so the first executeBindings pushes the initial values
        // into every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Assigns rather than ORs, because bit 3 alone is inside both masks tested in
        // executeBindings (0xf and 0xe), so a full rebind follows.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any change is recorded but not yet applied by executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the profile's returns false and changes nothing.
        boolean variableSet = true;
        // 37: id of the profile variable
        if (37 == variableId) {
            setProfile((com.tencent.blackkey.frontend.usecases.profile.ProfileUseCase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setProfile(@Nullable com.tencent.blackkey.frontend.usecases.profile.ProfileUseCase Profile) {
        // The profile object itself is not observed; only its rootCell and loadState are watched,
        // and they are re-registered at the next executeBindings.
        this.profile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls in executeBindings: 0 is the load state
        // field and 1 the root cell; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadState(fieldId);
            case 1 :
                return onChangeRootCell(fieldId);
        }
        return false;
    }
    /**
     * A change with any field id other than 0 returns false and leaves the flags as they are.
     */
    private boolean onChangeLoadState(int fieldId) {
        // 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRootCell(int fieldId) {
        // 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a flag set by another thread during the swap
        // lands in the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.profile.ProfileUseCase profile = this.profile;
        androidx.databinding.ObservableField<com.tencent.blackkey.frontend.frameworks.cell.LoadState> androidxDatabindingObservableFieldLoadStateCom = null;
        com.tencent.blackkey.frontend.usecases.profile.ProfileCell rootCell = null;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState profileRootCellLoadState = null;

        // Any dirty bit re-reads the whole chain; a null profile or root cell leaves the later
        // links null, and updateRegistration with null drops the observer held in that slot.
        if ((dirtyFlags & 0xfL) != 0) {

                if (profile != null) {
                    // read profile.rootCell
                    rootCell = profile.getRootCell();
                }
                updateRegistration(1, rootCell);


                if (rootCell != null) {
                    // read profile.rootCell.loadState
                    androidxDatabindingObservableFieldLoadStateCom = rootCell.getLoadState();
                }
                updateRegistration(0, androidxDatabindingObservableFieldLoadStateCom);


                if (androidxDatabindingObservableFieldLoadStateCom != null) {
                    // read profile.rootCell.loadState.get()
                    profileRootCellLoadState = androidxDatabindingObservableFieldLoadStateCom.get();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Runs for every dirty bit, so when the chain breaks a null load state is passed to
            // the adapter.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setLoadState(this.loadStateView, profileRootCellLoadState);
        }
        // 0xe leaves out the load-state bit: if only loadState fires (flags 0x1), 0x1 & 0xe is 0,
        // so the RecyclerView is left alone and only the LoadStateView updates.
        if ((dirtyFlags & 0xeL) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setProfileCell(this.recyclerView, rootCell, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile.rootCell.loadState
        flag 1 (0x2L): profile.rootCell
        flag 2 (0x4L): profile
        flag 3 (0x8L): null
    flag mapping end*/
}
