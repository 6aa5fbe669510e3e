/*
 * Binds a NewFolderSubViewModel to the new_folder_sub_fragment views. Setting the model sets a
 * dirty bit and requests a rebind. executeBindings later pulls the view model's list model and
 * hands it to BindingAdapters.bindItems for the recycler view. The list model is the only observed
 * object, so a whole-object notification from it sets another bit and triggers the same pass. All
 * bits live in one long guarded by the binding's monitor.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public class NewFolderSubFragmentBindingImpl extends NewFolderSubFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The web view is found by its id at mapping index 2, while the root (index 0) and the
        // recycler view (index 1) are found by their binding tags, so mapBindings is asked for 3
        // views.
        sViewsWithIds.put(R.id.webview, 2);
    }
    /**
     * Bits: 0x1 list model changed, 0x2 model variable set, 0x4 full invalidation; all bits start
     * set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public NewFolderSubFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NewFolderSubFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.tubb.smrv.SwipeMenuRecyclerView) bindings[1]
            , (com.tencent.blackkey.frontend.frameworks.webview.BkWebView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags on the root and recycler view removes markers used only to locate them
        // during mapping; the web view, found by id, needs no clearing.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 37: id of the "model" variable
        if (37 == variableId) {
            setModel((com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderSubViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setModel(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderSubViewModel Model) {
        // The view model itself is not registered for change notifications; only the list model it
        // returns is, when executeBindings runs.
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel(fieldId);
        }
        return false;
    }
    private boolean onChangeModel(int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change arriving while views
            // are being updated sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderSubViewModel model = this.model;
        com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderListModel modelListModel = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.getListModel()
                    modelListModel = model.getListModel();
                }
                // Registering at slot 0 swaps the observer from any earlier list model to the
                // current one; with a null model the slot is emptied and bindItems receives null.
                updateRegistration(0, modelListModel);


                if((dirtyFlags & 0x7L) != 0) {
                        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindItems(this.recyclerView, modelListModel, false, false);
                }
        }
    }
}
