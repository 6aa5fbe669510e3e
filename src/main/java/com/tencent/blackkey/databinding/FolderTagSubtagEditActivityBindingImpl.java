/*
 * Binds a SubtagEditViewModel to the subtag edit screen. The view model's tagEditState feeds the
 * RecyclerView, and that state's loadState observable feeds a LoadStateView. Setting the view
 * model, calling invalidateAll, or a change notification from either observed object sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes the flags under the lock and
 * re-reads the chain viewModel → tagEditState → loadState. It then moves its change listeners onto
 * the current objects and pushes the values through BindingAdapters. The bits are 0x1 for
 * loadState, 0x2 for tagEditState, 0x4 for the view model and 0x8 for full invalidation.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public class FolderTagSubtagEditActivityBindingImpl extends FolderTagSubtagEditActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the app bar and toolbar ids to binding slots 3 and 4, so mapBindings can find those two
     * views by id; slots 0 to 2 are filled without an id lookup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
    }
    // views
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final LoadStateView loadStateView;

    public FolderTagSubtagEditActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array from the view tree, and the private constructor then
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FolderTagSubtagEditActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves registration slots 0 and 1, which executeBindings
        // uses for loadState and tagEditState.
        super(bindingComponent, root, 2
            , (AppBarLayout) bindings[3]
            , (RecyclerView) bindings[1]
            , (CenteredTitleToolbar) bindings[4]
            );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.loadStateView = (LoadStateView) bindings[2];
        this.loadStateView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pushes initial values into both
        // views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; 0x8 alone satisfies both the 0xf and the 0xe masks
                // in executeBindings, so every binding runs on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 37 is accepted; any other id leaves the binding untouched and returns false, so
        // the caller learns the variable does not belong here.
        if (37 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.SubtagEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.SubtagEditViewModel ViewModel) {
        // The view model itself gets no listener; only its tagEditState and loadState are
        // observed, and those listeners are attached during executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadState(fieldId);
            case 1 :
                return onChangeTagEditState(fieldId);
        }
        return false;
    }
    /**
     * Reached when the loadState observable in slot 0 notifies. Only field id 0 sets bit 0x1, and
     * returning true tells the caller a rebind is needed.
     */
    private boolean onChangeLoadState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeTagEditState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags together under the lock means a change that arrives
        // during the rest of the method sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.SubtagEditViewModel viewModel = mViewModel;
        ObservableField<com.tencent.blackkey.frontend.frameworks.cell.LoadState> loadState = null;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState loadStateValue = null;
        com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.TagEditState tagEditState = null;

        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.tagEditState
                    tagEditState = viewModel.tagEditState;
                }
                // When the view model or its state is absent, this passes null, which drops the
                // old listener so a stale state no longer triggers rebinds.
                updateRegistration(1, tagEditState);

                if (tagEditState != null) {
                    // read viewModel.tagEditState.loadState
                    loadState = tagEditState.getLoadState();
                }
                updateRegistration(0, loadState);

                if (loadState != null) {
                    loadStateValue = loadState.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindLoadState(this.loadStateView, loadStateValue);
        }
        // The 0xe mask leaves out the loadState bit. When only loadState changes (flags 0x1), the
        // load view is refreshed but the RecyclerView is not rebound.
        if ((dirtyFlags & 0xeL) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindRecyclerView(this.recyclerView, tagEditState, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
