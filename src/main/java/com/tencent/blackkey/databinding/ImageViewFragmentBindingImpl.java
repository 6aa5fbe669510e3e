/*
 * Binds an image screen's layout to an ImageViewModel. The model's imageUrl LiveData decides which
 * image one view shows, and taps on another view are passed to the model's onClick. Setters and
 * change callbacks only set bits in mDirtyFlags under the object's lock and then ask for a rebind.
 * executeBindings later takes and clears those bits in one step and does only the work they call
 * for. The click listener is attached on the full refresh that the constructor starts.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class ImageViewFragmentBindingImpl extends ImageViewFragmentBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression. Each value is that view's slot in
        // the array built by mapBindings, after slots 0 to 2, which hold the root and the two
        // bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.imageButton, 5);
        sViewsWithIds.put(R.id.text, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView imageView;
    @NonNull
    private final android.view.View clickableView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public ImageViewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds seven slots: 0 to 2 for the root, image and clickable views, and 3 to 6 for the
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ImageViewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 is used for the imageUrl LiveData.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.tencent.blackkey.frontend.widget.CenteredTitleToolbar) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout put on this view so it could be found, which leaves the tag
        // free.
        this.rootLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.clickableView = (android.view.View) bindings[2];
        this.clickableView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        this.clickCallback = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // The click callback must exist before this full refresh, because executeBindings attaches
        // it when bit 0x4 is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so on construction it drops the all-ones start value.
                // 0x4 alone is enough, since the 0x7 mask in executeBindings includes it, so both
                // the image and the click listener get applied.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Also true right after construction, before the first executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 37 is accepted. Any other id leaves the binding unchanged and returns false.
        if (37 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.image.viewmodel.ImageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.image.viewmodel.ImageViewModel Item) {
        this.item = Item;
        synchronized(this) {
            // ORing keeps any bits already pending. A new item needs a fresh LiveData registration
            // and a new image read, and the 0x7 mask in executeBindings covers both.
            mDirtyFlags |= 0x2L;
        }
        // Reports the change under the same id that setVariable accepts.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the imageUrl LiveData registered in executeBindings, so only its
                // changes reach this branch. Other slots return false.
                return onChangeViewModelLive(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLive(int fieldId) {
        // Only field id 0 sets the flag and counts as handled. Other ids return false and trigger
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // the pass sets new bits and is applied on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLiveValue = null;
        com.tencent.blackkey.frontend.usecases.image.viewmodel.ImageViewModel viewModel = item;

        // Any of the three bits reloads the image: 0x1 after a LiveData update, 0x2 after setItem,
        // or 0x4 after invalidateAll.
        if ((dirtyFlags & 0x7L) != 0) {



                // read viewModel != null ? viewModel.imageUrl : null
                androidx.lifecycle.LiveData<java.lang.String> viewModelLive = null;
                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelLive = viewModel.imageUrl;
                }
                // Moves the observation in slot 0 to the current item's LiveData. With no item,
                // null is passed and the slot gets no target.
                updateLiveDataRegistration(0, viewModelLive);


                // With no item, or no value posted yet, viewModelLiveValue stays null and null is
                // passed as the image source below.
                if (viewModelLive != null) {
                    // read viewModel.imageUrl.getValue()
                    viewModelLiveValue = viewModelLive.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Guarded by the same bits as the read above, so the image always matches the value
            // just read.
            com.tencent.blackkey.frontend.adapters.databinding.ImageBindingAdapters.setImageResource(this.imageView, viewModelLiveValue, 0f, 0, 0, false, 0, null, null);
        }
        // Only a full refresh sets 0x4, so image updates with flags 0x1 or 0x2 do not attach the
        // listener again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.clickableView.setOnClickListener(clickCallback);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.tencent.blackkey.frontend.usecases.image.viewmodel.ImageViewModel viewModel = item;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The item is read once into a local before the check, so a concurrent setItem cannot turn
        // it null between the check and the call. With no item, the tap is ignored.
        if (viewModelJavaLangObjectNull) {




            viewModel.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.imageUrl
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
