/*
 * Concrete binding for the devops screen that maps nine views from the root, keeps the
 * DevopsViewModel and watches that model's root list config in field slot 0. A new model or a
 * change notification from the config sets dirty bits. executeBindings takes and clears those
 * bits, reads the root cell again, observes it again and binds it to the list view. The buttons
 * and text inputs are exposed but are not bound here.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecase.setting.devops.DevopsListConfig;
import com.tencent.blackkey.frontend.usecase.setting.devops.DevopsViewModel;
import com.tencent.blackkey.h.b.list.BaseListViewModel;
import com.tencent.blackkey.ui.binding.RecyclerBindings;

public class ActivityDevopsBindingImpl extends ActivityDevopsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seven views are located by id into slots 2 to 8; slot 0 is the root and slot 1 the list
        // view.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.et_env_name, 3);
        sViewsWithIds.put(R.id.et_key, 4);
        sViewsWithIds.put(R.id.et_ip, 5);
        sViewsWithIds.put(R.id.btn_confirm, 6);
        sViewsWithIds.put(R.id.btn_clear, 7);
        sViewsWithIds.put(R.id.et_filter, 8);
    }
    // views
    private final LinearLayout mboundView0;

    /**
     * 0x1 is a list-config change, 0x2 a new view model and 0x4 a full invalidation; -1 sets all
     * of them for the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityDevopsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDevopsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the abstract constructor's order, not slot order: for example,
        // clearButton comes from slot 7 and confirmButton from slot 6.
        super(bindingComponent, root, 1
            , (AppCompatButton) bindings[7]
            , (AppCompatButton) bindings[6]
            , (AppCompatEditText) bindings[3]
            , (AppCompatEditText) bindings[8]
            , (AppCompatEditText) bindings[5]
            , (AppCompatEditText) bindings[4]
            , (RecyclerView) bindings[1]
            , (Toolbar) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidation bit is set, which the 0x7 mask in executeBindings still
                // treats as dirty.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The view model uses variable id 14; any other id returns false.
        if (14 == variableId) {
            setDevopsViewModel((DevopsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevopsViewModel(DevopsViewModel DevopsViewModel) {
        this.mDevopsViewModel = DevopsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeDevopsEntry((DevopsListConfig) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDevopsEntry(DevopsListConfig DevopsEntry, int fieldId) {
        // field id 0 stands for any property
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the all-properties id 0 is acted on; returning true asks the base class
                    // to rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask under the lock leaves any later change for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DevopsListConfig devopsEntryItems = null;
        BaseListViewModel devopsViewModel = mDevopsViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                if (devopsViewModel != null) {
                    devopsEntryItems = (DevopsListConfig) devopsViewModel.getRootCell();
                }
                // observe the list config in field slot 0
                updateRegistration(0, devopsEntryItems);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            RecyclerBindings.bindList(this.recyclerView, devopsEntryItems, false, false);
        }
    }
}
