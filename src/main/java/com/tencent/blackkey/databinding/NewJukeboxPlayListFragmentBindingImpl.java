/*
 * Drives the fragment layout from a NewJukeboxPlayListViewModel and a position. The loading
 * LiveData sets a linear layout's visibility, the list view model feeds the recycler view, and the
 * position is written to two text views. The dirty bits are 0x1 for loading, 0x2 for items, 0x4
 * for the view model, 0x8 for the position and 0x10 for a full invalidation. Slots 0 and 1 listen
 * to the loading LiveData and the list view model, and executeBindings re-registers both whenever
 * the view model bit is set, so a new view model moves the listeners.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxPlayListViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.PlayListBottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class NewJukeboxPlayListFragmentBindingImpl extends NewJukeboxPlayListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The bottom operation layout is found by its id through this table rather than by a
        // binding tag, and it lands at index 5, which is why mapBindings is told to expect six
        // views.
        sViewsWithIds.put(R.id.bottom_operation_layout, 5);
    }

    // views
    @NonNull
    private final ConstraintLayout constraintLayout;
    @NonNull
    private final LinearLayout linearLayout;
    @NonNull
    private final TextView firstTextView;
    @NonNull
    private final TextView secondTextView;
    // dirty flags of the pending bindings
    private long mDirtyFlags = -1L;

    public NewJukeboxPlayListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NewJukeboxPlayListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In the bindings array, index 5 is the bottom operation layout and index 1 is the
        // recycler view.
        super(bindingComponent, root, 2
                , (PlayListBottomOperationLayout) bindings[5]
                , (SwipeMenuRecyclerView) bindings[1]
        );
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[2];
        this.linearLayout.setTag(null);
        this.firstTextView = (TextView) bindings[3];
        this.firstTextView.setTag(null);
        this.secondTextView = (TextView) bindings[4];
        this.secondTextView.setTag(null);
        // recyclerView is assigned by the super constructor, so its tag can only be cleared after
        // super returns.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 lies inside masks 0x15, 0x16 and 0x18 and is also tested alone, so a full
            // invalidation rewrites every view.
            mDirtyFlags = 0x10L;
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
        // 37 is the id of the viewModel variable, 8 the id of the position variable
        if (37 == variableId) {
            // A value of another type fails this cast with a ClassCastException.
            setViewModel((NewJukeboxPlayListViewModel) variable);
        } else if (8 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable NewJukeboxPlayListViewModel ViewModel) {
        // No updateRegistration call here. The loading and items listeners are moved to the new
        // view model when executeBindings reads them.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void setPosition(@Nullable Integer Position) {
        this.position = Position;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the loading LiveData registered in executeBindings.
                return onChangeViewModelLoading(fieldId);
            case 1:
                return onChangeViewModelItems(fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(int fieldId) {
        // field id 0 stands for a change of all fields
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * A change of the items sets only 0x2. That bit is in mask 0x16 only, so just bindItems runs
     * on the next pass.
     */
    private boolean onChangeViewModelItems(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps flags set by another thread during the
            // writes for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxPlayListViewModel viewModel = this.viewModel;
        LiveData<Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoading_getValue = null;
        com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel viewModelItems = null;
        java.lang.Integer position = this.position;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        int androidUtilDatabindingIncludedviewPositionResolveNumericValue = 0;

        // 0x17 covers loading, items, view model and invalidation. A change of position alone
        // (0x8) skips reading the view model.
        if ((dirtyFlags & 0x17L) != 0) {


            // Example: a new loading value sets 0x1, and 0x1 & 0x15 is nonzero, so loading is read
            // again, while 0x1 & 0x16 is zero, so the items are left alone.
            if ((dirtyFlags & 0x15L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // With a null view model this registers null, which removes the listener on the
                // previous view model's LiveData.
                updateRegistration(0, viewModelLoading);


                // If the view model or its LiveData is null, or no value has been posted yet, the
                // value stays null and safeUnbox turns it into false.
                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoading_getValue = viewModelLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading_getValue);
            }
            // 0x16 covers the items, view model and invalidation bits, and the items registration
            // in slot 1 is refreshed only under these bits.
            if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = (com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel) viewModel.getListViewModel();
                }
                updateRegistration(1, viewModelItems);
            }
        }
        // A null position is unboxed to 0 rather than throwing.
        if ((dirtyFlags & 0x18L) != 0) {

            // read ViewDataBinding.safeUnbox(position)
            androidUtilDatabindingIncludedviewPositionResolveNumericValue = ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The linear layout's visibility follows the unboxed loading value, which is false
            // when loading is absent. The two trailing arguments are passed as null.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.linearLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue, null, null);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Both text views receive the same position value.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindTextPosition(this.firstTextView, androidUtilDatabindingIncludedviewPositionResolveNumericValue);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindTextPosition(this.secondTextView, androidUtilDatabindingIncludedviewPositionResolveNumericValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on a full invalidation, the constructor's first pass included, and before
            // bindItems in that same pass, so the recycler view is set up before it receives
            // items.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.initRecyclerView(this.recyclerView, true);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // A null view model or list passes null as the items.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindItems(this.recyclerView, viewModelItems, false, false);
        }
    }
}
