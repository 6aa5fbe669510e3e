/*
 * Concrete binding for the debug screen. The public constructor locates three views, and the
 * private one wires them and marks everything dirty. Setting the DebugViewModel, or a change
 * notification from its root list config, sets bits in a shared dirty mask. executeBindings takes
 * and clears that mask, observes the list config again and hands it to RecyclerBindings.bindList.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugSettingListConfig;
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugViewModel;
import com.tencent.blackkey.h.b.list.BaseListViewModel;
import com.tencent.blackkey.ui.binding.RecyclerBindings;

public class ActivityDebugBindingImpl extends ActivityDebugBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    private final LinearLayout mboundView0;

    /**
     * Bit 0x1 marks a list-config change, 0x2 a new view model and 0x4 a full invalidation;
     * starting at -1 sets every bit, so the first pass binds.
     */
    private long mDirtyFlags = -1L;

    public ActivityDebugBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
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
        // 14 is the variable id this layout uses for its view model; any other id returns false so
        // the caller knows it was not taken.
        if (14 == variableId) {
            setDebugItem((DebugViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDebugItem(DebugViewModel DebugItem) {
        this.mDebugItem = DebugItem;
        synchronized(this) {
            // The bit is set under the lock before the rebind request, so a pass that is already
            // scheduled still sees it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeDebugData((DebugSettingListConfig) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDebugData(DebugSettingListConfig DebugData, int fieldId) {
        // field id 0 stands for any property
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the all-properties id 0 is acted on; returning true makes the base
                    // class request a rebind, which reruns the list binding.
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
            // Copying and zeroing the mask under the lock means a change arriving during this pass
            // sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DebugSettingListConfig debugDataItems = null;
        BaseListViewModel debugItem = mDebugItem;

        // For example, after setDebugItem the mask is 0x2, and 0x2 & 0x7 is non-zero, so the root
        // cell is read again; with a null model the config stays null and null is registered and
        // bound.
        if ((dirtyFlags & 0x7L) != 0) {
                if (debugItem != null) {
                    debugDataItems = (DebugSettingListConfig) debugItem.getRootCell();
                }
                // observe the list config in field slot 0
                updateRegistration(0, debugDataItems);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            RecyclerBindings.bindList(this.recyclerView, debugDataItems, false, false);
        }
    }
}
