/*
 * Binds the detail activity screen. It holds a content item and a screen view model, forwards both
 * into whichever of two view-stub layouts (full and small) is inflated, and drives the floating
 * action button's visibility and click. Each setter and each observed change sets a bit in
 * mDirtyFlags and schedules a rebind. executeBindings then takes and clears those bits and redoes
 * only the work they select. The bits are 0x1 for the item, 0x2 for the showConfirmButtonDelay
 * LiveData, 0x4 for the view model and 0x8 for a full refresh.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LiveData;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.SingleTapToggleLayout;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailContentViewModel;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class DetailActivityBindingImpl extends DetailActivityBinding implements OnClickListener.Listener {

    /**
     * No included layouts are declared, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the object array handed to the private constructor;
        // slots 0 (the root) and 3 (the fab) are filled without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_content_small, 1);
        sViewsWithIds.put(R.id.detail_content_full, 2);
        sViewsWithIds.put(R.id.bottom_operation_layout, 4);
        sViewsWithIds.put(R.id.info, 5);
        sViewsWithIds.put(R.id.info_close_button, 6);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the single
     * full-refresh bit 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final FloatingActionButton fabButton;
    @Nullable
    private final View.OnClickListener mCallback;

    public DetailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots, indices 0 to 6, the highest index used being 6 in sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }
    private DetailActivityBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // 2 is the number of observable slots: slot 0 for the item and slot 1 for the view model's
        // showConfirmButtonDelay LiveData.
        super(bindingComponent, view, 2
            , (BottomOperationLayout) objects[4]
            , new ViewStubProxy((ViewStub) objects[2])
            , new ViewStubProxy((ViewStub) objects[1])
            , (SingleTapToggleLayout) objects[5]
            , (ImageButton) objects[6]
            );
        this.detailContentFull.setContainingBinding(this);
        this.detailContentSmall.setContainingBinding(this);
        this.mRootLayout = (ConstraintLayout) objects[0];
        this.mRootLayout.setTag(null);
        this.fabButton = (FloatingActionButton) objects[3];
        this.fabButton.setTag(null);
        setRootTag(view);
        // listeners
        mCallback = new OnClickListener(this, 1);
        // Leaves only 0x8 set and schedules the first pass, which pushes both variables into the
        // stubs and attaches the click listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending bits, which is enough because 0x8 alone
                // selects every branch in executeBindings (masks 0xe, 0x9, 0xc and 0x8).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked; the stub bindings' pending state is not
            // consulted here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 25 carries the item and id 37 the view model, the same ids used when forwarding into
        // the stub bindings; any other id returns false and changes nothing, and a value of the
        // wrong type fails the cast.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailContentViewModel) variable);
        }
        else if (37 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailContentViewModel Item) {
        // Slot 0 follows the item itself, so its changes come back through onChangeItemState and
        // set 0x1 again; passing null drops the observation.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable DetailViewModel ViewModel) {
        // The view model itself is not observed; only its showConfirmButtonDelay LiveData is, and
        // that registration is made inside executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item and slot 1 the LiveData registered in executeBindings; returning true
        // tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItemState(fieldId);
            case 1 :
                return onChangeItemDetailState(fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed object
    private boolean onChangeItemState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, the showConfirmButtonDelay LiveData, by marking 0x2, which lies only in mask
     * 0xe, so just the fab visibility is recomputed.
     */
    private boolean onChangeItemDetailState(int fieldId) {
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
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter running during this pass
            // leaves its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailContentViewModel item = this.item;
        boolean visibilityBoolean = false;
        DetailViewModel viewModel = this.viewModel;
        // 0xe = 0x2 | 0x4 | 0x8: the LiveData changed, the view model was replaced, or a full
        // refresh is due.
        long viewModelDirtyFlags = dirtyFlags & 0xeL;

        if (viewModelDirtyFlags != 0) {
                LiveData viewModelShowConfirmButtonDelay;
                if (viewModel != null) {
                    // read viewModel.showConfirmButtonDelay
                    viewModelShowConfirmButtonDelay = viewModel.showConfirmButtonDelay;
                } else {
                    viewModelShowConfirmButtonDelay = null;
                }
                // Re-registering on each pass moves the observation onto the current view model's
                // LiveData, or drops it when the view model is null.
                updateLiveDataRegistration(1, viewModelShowConfirmButtonDelay);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showConfirmButtonDelay.getValue())
                visibilityBoolean = ViewDataBinding.safeUnbox(viewModelShowConfirmButtonDelay != null ? (java.lang.Boolean) viewModelShowConfirmButtonDelay.getValue() : null);
        }
        // 0x9 = item bit or full refresh; only stubs that are already inflated receive the item.
        if ((dirtyFlags & 0x9L) != 0) {
            if (this.detailContentFull.isInflated()) {
                this.detailContentFull.getBinding().setVariable(25, item);
            }
            if (this.detailContentSmall.isInflated()) {
                this.detailContentSmall.getBinding().setVariable(25, item);
            }
        }
        // 0xc = view-model bit or full refresh. Example: after setViewModel alone the flags are
        // 0x4, so this branch and the visibility branch run but the item branch does not.
        if ((dirtyFlags & 0xcL) != 0) {
            if (this.detailContentFull.isInflated()) {
                this.detailContentFull.getBinding().setVariable(37, viewModel);
            }
            if (this.detailContentSmall.isInflated()) {
                this.detailContentSmall.getBinding().setVariable(37, viewModel);
            }
        }
        // Attached once per full refresh, since only invalidateAll sets 0x8.
        if ((dirtyFlags & 0x8L) != 0) {
                this.fabButton.setOnClickListener(mCallback);
        }
        if (viewModelDirtyFlags != 0) {
                com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindVisible(this.fabButton, visibilityBoolean, null, null);
        }
        // Child bindings run at the end of every pass, whether or not any bit selected work for
        // them.
        if (this.detailContentFull.getBinding() != null) {
            executeBindingsOn(this.detailContentFull.getBinding());
        }
        if (this.detailContentSmall.getBinding() != null) {
            executeBindingsOn(this.detailContentSmall.getBinding());
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel viewModel = this.viewModel;



        // With no view model set the click is dropped; sourceId is not inspected, as 1 is the only
        // callback id created.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onFabClick(callbackArg_0);
        }
    }
}
