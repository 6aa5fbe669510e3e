/*
 * Binds a tip layout to a JukeboxTipViewModel. It shows the view model's picture in imageView2 and
 * its subtitle in textView, and it picks one of two side images depending on whether count reaches
 * 50. A new view model from setViewModel, or a whole-object change notice from the registered one,
 * sets bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll sets 0x2 instead.
 * executeBindings takes the flags and clears them under the lock, reads the view model once and
 * runs only the branches whose mask matches. So the corner radius on rootLayout is applied only on
 * a full invalidation.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RecommendTipBindingImpl extends RecommendTipBinding  {

    /**
     * No included layouts take part in mapping this view tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no expression are found by id and take slots 6 to 8 of the
        // bindings array; slots 0 to 5 hold the tagged views the constructor clears below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tencent.blackkey.R.id.imageView7, 6);
        sViewsWithIds.put(com.tencent.blackkey.R.id.textView13, 7);
        sViewsWithIds.put(com.tencent.blackkey.R.id.imageView10, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameLayout2;
    @NonNull
    private final android.widget.ImageView imageViewLeft;
    @NonNull
    private final android.widget.ImageView imageViewRight;

    public RecommendTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an array of 9 views, indexed as set up above;
        // the private constructor unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RecommendTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed slots; only slot 0, the view model, is ever registered.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // Each setTag(null) clears the tag that mapBindings matched on, once the view has been
        // captured in a field.
        this.imageView2.setTag(null);
        this.frameLayout2 = (android.widget.FrameLayout) bindings[0];
        this.frameLayout2.setTag(null);
        this.imageViewLeft = (android.widget.ImageView) bindings[4];
        this.imageViewLeft.setTag(null);
        this.imageViewRight = (android.widget.ImageView) bindings[5];
        this.imageViewRight.setTag(null);
        this.textView.setTag(null);
        this.rootLayout.setTag(null);
        // Links root back to this binding, so the binding can later be looked up from the view.
        setRootTag(root);
        // Schedules the first bind; until it runs, none of the views show view model data.
        invalidateAll();
    }

    /**
     * Setting only 0x2 is enough for the next executeBindings() pass to run every branch, because 0x2 is inside
     * the 0x3 mask. That includes the corner radius, which nothing else sets.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any change is still waiting for executeBindings().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Zero means every change has already been applied to the views.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the variable id of the view model
        if (25 == variableId) {
            // Passing an object of another type for id 25 throws ClassCastException; any other id
            // changes nothing and returns false.
            setViewModel((com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.tip.JukeboxTipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.tip.JukeboxTipViewModel ViewModel) {
        // Moves observation slot 0 to the new view model, so its change notices reach
        // onFieldChange; the dirty bit is set before the rebind is requested so that the pass sees
        // it.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the bindable property with id 25 changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the view model; changes in any other slot are reported as not handled.
                return onFieldDirty(fieldId);
        }
        return false;
    }
    private boolean onFieldDirty(int fieldId) {
        // fieldId 0 is a change to the whole object. subtitle, count and picture are read as plain
        // fields, so only such a notice or a new setViewModel refreshes them, and notices for
        // single fields return false.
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
            // Copying and clearing under the same lock means a change made during this pass lands
            // in mDirtyFlags and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.tip.JukeboxTipViewModel viewModel = this.viewModel;
        int viewModelCount = 0;
        java.lang.String viewModelSubtitle = null;
        java.lang.String viewModelPicture = null;
        int viewModelCountInt50ViewVISIBLEViewINVISIBLE = 0;
        int viewModelCountInt50ViewINVISIBLEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                    // With a null view model the defaults hold: count 0, subtitle and picture
                    // null, so the text and image are cleared, the left image is shown and the
                    // right one is hidden.
                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle;
                        // read viewModel.count
                        viewModelCount = viewModel.count;
                        // read viewModel.picture
                        viewModelPicture = viewModel.picture;
                    }


                    // Worked example: count 49 leaves the left image VISIBLE and the right
                    // INVISIBLE, while count 50 turns the left INVISIBLE and the right VISIBLE.
                    // Exactly one side image shows, and INVISIBLE keeps the hidden one's layout
                    // space.
                    boolean viewModelCountInt50 = (viewModelCount) >= (50);
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelCountInt50) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.count >= 50 ? View.INVISIBLE : View.VISIBLE
                    viewModelCountInt50ViewINVISIBLEViewVISIBLE = ((viewModelCountInt50) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read viewModel.count >= 50 ? View.VISIBLE : View.INVISIBLE
                    viewModelCountInt50ViewVISIBLEViewINVISIBLE = ((viewModelCountInt50) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The picture string is the only value that varies here; the remaining loadImage
            // arguments are fixed zero, false and null values.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.imageView2, viewModelPicture, 0.0f, 0, 0, false, 0, null, null);
            this.imageViewLeft.setVisibility(viewModelCountInt50ViewINVISIBLEViewVISIBLE);
            this.imageViewRight.setVisibility(viewModelCountInt50ViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The radius comes from a dimension resource and not from the view model, so it is
            // applied only on the 0x2 pass from invalidateAll.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.rootLayout, this.rootLayout.getResources().getDimension(com.tencent.blackkey.R.dimen.common_round_layout_radius));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
