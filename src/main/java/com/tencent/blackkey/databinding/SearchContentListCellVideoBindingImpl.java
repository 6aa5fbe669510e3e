/*
 * Binds one video cell of a search content list. A VideoCellViewModel supplies a picture URL, a
 * title, a subtitle and an id; these are written into an image view and two text views, and a
 * click on the root layout is sent back to the model. Setting the item, or a change notification
 * from it, sets dirty bit 0x1, while invalidateAll sets 0x2, which also installs the click
 * listener. Each requestRebind leads to executeBindings, which takes and clears the flags under
 * the object lock and then writes the views their bits select. The image view also gets a
 * transition name built from the model id.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class SearchContentListCellVideoBindingImpl extends SearchContentListCellVideoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    // dirty flags
    private long dirtyFlags = -1L;

    public SearchContentListCellVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 slots from the view tree: 0 is the root
        // ConstraintLayout, 1 the picture, 2 the title and 3 the subtitle, which the casts in the
        // private constructor rely on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SearchContentListCellVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings read to locate each of these views.
        this.rootLayout.setTag(null);
        this.picture.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first pass. Because 0x2 falls inside the 0x3 mask, that pass writes the
        // view contents as well as the listener, with null values while no item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing replaces the starting -1 with a single known bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from any change until the next executeBindings clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 25 is the only one this layout accepts; any other id leaves the binding
        // untouched and returns false.
        if (25 == variableId) {
            setItem((VideoCellViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable VideoCellViewModel Item) {
        // Moves the slot-0 observer to the new item so its notifications reach onFieldChange with
        // localFieldId 0; passing null only drops the old observer.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only slot 0 is ever registered, so any other slot falls through to false and
                // causes no rebind.
                return onChangeViewModel(fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(int fieldId) {
        // Only fieldId 0 marks the item dirty; notifications for any other field return false and
        // do not trigger a pass.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence viewModelSubtitle = null;
        java.lang.String viewModelPicture = null;
        long viewModelId = 0;
        java.lang.CharSequence viewModelTitle = null;
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel viewModel = this.item;
        String viewModelTransitionName = null;

        // A null item skips every read, so the subtitle, title and picture are bound as null and
        // the id stays 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.subtitle;
                }

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }

                if (viewModel != null) {
                    // read viewModel.picture
                    viewModelPicture = viewModel.getPicture();
                }

            if (viewModel != null) {
                // read viewModel.id
                viewModelId = viewModel.getId();
            }

            // For example, id 42 gives "42", which is appended to the transition_detail_head_pic
            // string; a null item gives the suffix "0".
            java.lang.String viewModelIdString = java.lang.String.valueOf(viewModelId);

            // transition name: head picture prefix followed by the id
            viewModelTransitionName = picture.getResources().getString(R.string.transition_detail_head_pic) + viewModelIdString;
        }
        // mCallback1 is final, so the listener only has to be set on a full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setTransitionName exists from API 21 on, so older builds skip it.
            if (getBuildSdkInt() >= 21) {
                this.picture.setTransitionName(viewModelTransitionName);
            }
            // The picture URL and the common_round_item_radius dimension are passed to loadImage
            // on every item change, including a null URL when no item is set.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.picture, viewModelPicture, picture.getResources().getDimension(R.dimen.common_round_item_radius), 0, R.attr.pic_default_wide, false, 0, null, null);
            TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.VideoCellViewModel item = this.item;
        // item != null
        boolean javaLangObjectNull = false;

        javaLangObjectNull = (item) != (null);
        if (javaLangObjectNull) {

            // The clicked view and the constant 99 go to onOperation; a click while no item is set
            // does nothing.
            item.onOperation(callbackArg_0, 99);
        }
    }
}
