/*
 * Binds a share panel layout, a LinearLayout root holding a RecyclerView, to a
 * ShareJukeboxBaseViewModel, and feeds the model's list view model into the RecyclerView through
 * BindingAdapters.bindList. Changes arrive by four routes: setViewModel marks bit 4, a change of
 * the observed LiveData marks bit 1, a change of the observable list value marks bit 2, and
 * invalidateAll sets bit 8. Each route requests a rebind. executeBindings later reads and clears
 * the flags under the object lock before it touches any view. The constructor calls invalidateAll
 * last so that the first pass binds everything.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel;

public class ShareJukeboxPanelShareBindingImpl extends ShareJukeboxPanelShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRootLayout;
    @NonNull
    private final RecyclerView mRecyclerView;
    /**
     * Bit mask of pending work. It starts at -1, but the constructor's invalidateAll replaces it
     * with 8 before any binding runs.
     */
    private long mDirtyFlags = -1L;

    public ShareJukeboxPanelShareBindingImpl(@Nullable DataBindingComponent componentReference, @NonNull View view) {
        // mapBindings walks the inflated view and returns the two tagged views: index 0 is the
        // root layout and index 1 is the list.
        this(componentReference, view, mapBindings(componentReference, view, 2, sIncludes, sViewsWithIds));
    }

    private ShareJukeboxPanelShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, now that the view is held in a
        // field.
        this.mRootLayout.setTag(null);
        this.mRecyclerView = (RecyclerView) bindings[1];
        this.mRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by the single full-rebind
            // bit 8, which the 15 mask in executeBindings still catches.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // 37 is the variable id this binding accepts for the view model. Any other id returns
        // false and sets nothing.
        if (37 == variableId) {
            setViewModel((ShareJukeboxBaseViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable ShareJukeboxBaseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelState(fieldId);
            case 1:
                return onChangeViewModelTitle(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelState(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        IListViewModel listViewModel = null;
        synchronized (this) {
            // Snapshot and reset under the lock, so a change that arrives while views are being
            // updated sets new bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ShareJukeboxBaseViewModel viewModel = this.viewModel;
        // Mask 15 covers all four bits. For example, setViewModel alone leaves flags 4, and 4 & 15
        // = 4, so the registrations and the list are refreshed.
        long anyDirty = dirtyFlags & 15;
        if (anyDirty != 0) {
            LiveData<IListViewModel> viewModelListViewModel = viewModel != null ? viewModel.listViewModel : null;
            // Re-registers slot 0 against the current LiveData on each pass, so replacing the view
            // model moves observation to the new LiveData. A null model registers null.
            updateLiveDataRegistration(0, viewModelListViewModel);
            if (viewModelListViewModel != null) {
                listViewModel = viewModelListViewModel.getValue();
            }
            // Slot 1 follows the current list value. That value is null when there is no model or
            // the LiveData holds no value, and bindList then receives null.
            updateRegistration(1, listViewModel);
        }
        if (anyDirty != 0) {
            BindingAdapters.bindList(this.mRecyclerView, listViewModel, false, false);
        }
    }
}
