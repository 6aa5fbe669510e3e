/*
 * Binds a debug screen's RecyclerView to an IListViewModel and passes the screen's other views to
 * the base class. sViewsWithIds tells mapBindings which array index each view with an id lands in,
 * while the root and the RecyclerView are found through their binding tags. setViewModel or an
 * all-properties notice from the model sets bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings passes the current model to BindingAdapters.bindListViewModel whenever either
 * bit is set.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;

public class WebviewDebugFragmentBindingImpl extends WebviewDebugFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to indexes 2 to 5; indexes 0 and 1 go to the root and the list, which have no id
        // entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.autoCompleteTextView, 4);
        sViewsWithIds.put(R.id.button7, 5);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;

    public WebviewDebugFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has six slots: the highest index, 5, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WebviewDebugFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The index order differs from the parameter order: 4 is the text field, 5 the button with
        // id button7, 2 the app bar and 3 the toolbar.
        super(bindingComponent, root, 1
            , (EditText) bindings[4]
            , (Button) bindings[5]
            , (AppBarLayout) bindings[2]
            , (Toolbar) bindings[3]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with 0x2, so the list is bound on the first pass, with a null model if none has
        // been set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x2 alone already rebinds the list.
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
            // 43 is the view model's variable id; any other id returns false and changes nothing.
            if (43 == variableId) {
                setViewModel((IListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable IListViewModel ViewModel) {
        // Slot 0 now listens to the new model, so its change notices arrive through onFieldChange
        // with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the new model to observers of this binding before the list is rebound.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(int fieldId) {
        // field id 0 stands for a change of every property
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A notice for a single property returns false and leaves the list as it was bound.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking a snapshot and resetting under the lock keeps bits set during binding for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IListViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // This call is made even with a null model, for example right after construction or
            // after setViewModel(null).
            BindingAdapters.bindListViewModel(this.mboundView1, viewModel, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
