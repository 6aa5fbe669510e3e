/*
 * Fills a settings row from a SettingActionCell: the title view shows the cell's title, and the
 * icon's visibility follows hasTitle. Changes are kept as bits in mDirtyFlags under the object's
 * lock. A new or changed view model sets 0x1, invalidateAll sets 0x2, and each then asks for a
 * rebind. executeBindings takes a snapshot of the flags, clears them, and updates both views when
 * either bit is set.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecase.cell.SettingActionCell;
import com.tencent.blackkey.h.b.view.ViewAnimator;

public class SettingTextCellBindingImpl extends SettingTextCellBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;

    private final TextView titleView;

    /**
     * Starts with every bit set, so a binding is pending from construction on.
     */
    private long mDirtyFlags = -1L;

    public SettingTextCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the layout's 3 views into an array: index 0 is the root layout, 1
        // the title and 2 the icon, in the order the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 13 is the id of the view model variable; any other id returns false.
        if (13 == variableId) {
            setViewModel((SettingActionCell) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a change made while
            // bindings run sets fresh bits and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingActionCell viewModel = item;

        boolean viewModelHasTitle = false;
        String viewModelTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model, hasTitle stays false and the title null, and those values are
            // still applied below.
            if (viewModel != null) {
                // read viewModel.hasTitle
                viewModelHasTitle = viewModel.hasTitle();
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAnimator.animateVisibility(this.icon, viewModelHasTitle, null, null);
            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private SettingTextCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed field slots; slot 0 holds the view model and is registered
        // in setViewModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.icon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // Replaces the all-bits start value with 0x2 and requests the first binding once the views
        // are wired.
        invalidateAll();
    }

    public void setViewModel(SettingActionCell item) {
        // Moves observation of slot 0 from the old model to the new one, so its later changes
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markViewModelDirty((SettingActionCell) object, fieldId);
        }
        return false;
    }

    private boolean markViewModelDirty(SettingActionCell object, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the model dirty; other ids return false and schedule nothing.
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
}
