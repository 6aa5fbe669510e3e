/*
 * Binds an IListViewModel to the list container. The recycler view is bound to the view model, and
 * a LoadStateView shows the model's observable load state. The divider is shown only while the
 * bottom operation bar has a height above zero. Four dirty bits drive executeBindings: 0x1 for a
 * replaced or changed model, 0x2 for a new load state value, 0x4 for a change in bar height, and
 * 0x8 for a full refresh. setViewModel, onFieldChange for the two observed slots, and the bar's
 * height listener each set their bit and request a rebind. executeBindings consumes the bits and
 * touches only the affected views.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class CommonContentListContainerBindingImpl extends CommonContentListContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bottom_operation_layout, 4);
    }
    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final LoadStateView loadStateView;
    // listeners
    // marks the divider visibility dirty when the bottom operation layout reports a change
    private InverseBindingListener bottomOperationListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized(CommonContentListContainerBindingImpl.this) {
                mDirtyFlags |= 0x4L;
            }
            requestRebind();
        }
    };

    private long mDirtyFlags = -1L;

    private CommonContentListContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (BottomOperationLayout) bindings[4]
            , (SwipeMenuRecyclerView) bindings[1]
            , (View) bindings[3]
            );
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.loadStateView = (LoadStateView) bindings[2];
        this.loadStateView.setTag(null);
        this.recyclerView.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public CommonContentListContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers a full pass, since it is part of every mask tested in
                // executeBindings: 0x8, 0xb, 0x9 and 0xc.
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
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted. Any other id returns false.
        if (25 == variableId) {
            setViewModel((IListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable IListViewModel viewModel) {
        // Moves observable slot 0 to the new model, so change notifications from a replaced model
        // no longer reach this binding.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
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
                return onChangeViewModel(fieldId);
            // Slot 1 holds the load state ObservableField that executeBindings registers.
            case 1 :
                return onChangeLoadState(fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * An ObservableField reports a set value with field id 0. This marks only the load state dirty
     * (0x2), without rebinding the recycler view.
     */
    private boolean onChangeLoadState(int fieldId) {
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
        // field declarations
            IListViewModel viewModel = null;
        int bottomDividerVISIBLEVISIBLEGONE = 0;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState loadStateViewLoadState = null;
        int bottomOperationLayoutHeight = 0;
        ObservableField<com.tencent.blackkey.frontend.frameworks.cell.LoadState> loadState = null;
        boolean bottomOperationLayoutHeightInt0 = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        viewModel = this.viewModel;

                // 0xb is 0x1 | 0x2 | 0x8, so the load state is reread when the model changes, when
                // its load state field changes, or on a full refresh. Registering slot 1 on each
                // pass makes it follow the current model's field. With a null model, null is
                // registered and the view receives a null state.
                if ((dirtyFlags & 0xbL) != 0) {

                        // read viewModel.loadState
                        loadState = ((viewModel  != null) ? viewModel .getLoadState() : (null));
                    updateRegistration(1, loadState);



                    if (loadState != null) {
                        // read viewModel.loadState.get()
                        loadStateViewLoadState = loadState.get();
                    }
                }
                // 0xc is 0x4 | 0x8. The height comes from the laid-out bar. For example, a height
                // of 48 gives View.VISIBLE (0) for the divider, while 0, as before the first
                // layout pass, gives View.GONE (8).
                if ((dirtyFlags & 0xcL) != 0) {

                        // read bottomOperationLayout.Height
                        bottomOperationLayoutHeight = bottomOperationLayout.getHeight();


                        // read bottomOperationLayout.Height > 0
                        bottomOperationLayoutHeightInt0 = (bottomOperationLayoutHeight) > (0);
                    if((dirtyFlags & 0xcL) != 0) {
                        if(bottomOperationLayoutHeightInt0) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read bottomOperationLayout.Height > 0 ? View.VISIBLE : View.GONE
                        bottomDividerVISIBLEVISIBLEGONE = ((bottomOperationLayoutHeightInt0) ? (0) : (8));
                }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Only a full refresh hands this listener instance to the bar. Afterwards, height
            // changes reach the binding through it and set bit 0x4.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setHeightChangedListener(this.bottomOperationLayout, bottomOperationListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setLoadState(this.loadStateView, loadStateViewLoadState);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // 0x9 is 0x1 | 0x8, so the recycler view is rebound only when the model changes or on
            // a full refresh. A change to the load state alone does not rebind it.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindListViewModel(this.recyclerView, viewModel, false, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.bottomDivider.setVisibility(bottomDividerVISIBLEVISIBLEGONE);
        }
    }
}
