/*
 * Binds an AboutViewModel to the about screen. Its title LiveData fills the name text, its pages
 * and features feed the two RecyclerViews through BindingAdapters.bindList, and a full rebind also
 * rounds the card's corners. The model object itself is not observed: setViewModel only sets a
 * dirty bit, and executeBindings re-reads the three fields and registers each in its own observed
 * slot so that later changes arrive through onFieldChange. Each source of change sets one bit, and
 * executeBindings uses masks that combine that bit with the model and full-rebind bits to update
 * only the affected views.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.usecases.about.AboutViewModel;
import com.tencent.blackkey.frontend.usecases.about.AboutViewModel.AboutFeatureList;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public class AboutFragmentBindingImpl extends AboutFragmentBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private final ConstraintLayout rootLayout;
    // Bits 0-2: observed title, page list and feature list; bit 3: view model; bit 4: full rebind.
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar, header image and three texts are found by id into slots 5 to 9. Slots 0 to
        // 4 hold the root, card, name text, page list and feature list.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.imageView20, 6);
        sViewsWithIds.put(R.id.textView45, 7);
        sViewsWithIds.put(R.id.textView44, 8);
        sViewsWithIds.put(R.id.textView10, 9);
    }

    public AboutFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are mapped, matching the indices read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private AboutFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor: page list, header image, card, feature
        // list, then description, subtitle, caption, name and toolbar.
        super(bindingComponent, root, 3, (RecyclerView) bindings[3], (ImageView) bindings[6],
              (ConstraintLayout) bindings[1], (RecyclerView) bindings[4], (TextView) bindings[9],
              (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[2], (CenteredTitleToolbar) bindings[5]);
        // This -1 is replaced by 16 in invalidateAll() straight away.
        this.mDirtyFlags = -1;
        // Clears the tags of the views read from slots 0 to 4, now that they are held in fields.
        this.pageList.setTag(null);
        this.cardLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.featureList.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4. Because every mask in executeBindings includes 16, this alone
            // refreshes all views and re-registers all three observed fields.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (37 != variableId) {
            variableSet = false;
        } else {
            setViewModel((AboutViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable AboutViewModel viewModel) {
        // The model itself is not registered for change events. Bit 3 makes the next
        // executeBindings re-read its title, pages and features.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The slot numbers match the updateRegistration calls in executeBindings.
            case 0:
                return onChangeTitle(fieldId);
            case 1:
                return onChangePageList(fieldId);
            case 2:
                return onChangeFeatureList(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(int fieldId) {
        // Only field id 0 counts; any other id returns false and schedules nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangePageList(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeFeatureList(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        IListViewModel pageListVal = null;
        String titleVal = null;
        AboutFeatureList featureListVal = null;
        long dirtyFlags2 = 0;
        LiveData<String> titleLiveData = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AboutViewModel localViewModel = this.viewModel;
        // 31 covers all five bits, so when no bit is set nothing is read or registered.
        dirtyFlags2 = dirtyFlags & 31;
        if (dirtyFlags2 != 0) {
            // 25 is 16|8|1, so the title is re-read on a full rebind, a new model, or a title
            // change. Example: flags of 2 from a page list change give 2&25=0, so the name text is
            // left alone.
            if ((dirtyFlags & 25) != 0) {
                if (localViewModel != null) {
                    titleLiveData = localViewModel.title;
                }
                // Registering before reading attaches an observer to the current title LiveData,
                // replacing any earlier one in slot 0. A null model registers null, so the old
                // title is no longer watched.
                updateRegistration(0, titleLiveData);
                if (titleLiveData != null) {
                    // getValue may be null before the LiveData holds a value, and the text is then
                    // set to null.
                    titleVal = titleLiveData.getValue();
                }
            }
            // 26 is 16|8|2 and 28 is 16|8|4, the same pattern as the title, applied to the page
            // and feature lists.
            if ((dirtyFlags & 26) != 0) {
                if (localViewModel != null) {
                    pageListVal = localViewModel.pages;
                }
                updateRegistration(1, pageListVal);
            }
            if ((dirtyFlags & 28) != 0) {
                if (localViewModel != null) {
                    featureListVal = localViewModel.features;
                }
                updateRegistration(2, featureListVal);
            }
        }
        if ((dirtyFlags & 26) != 0) {
            // Runs with a null list when the model is null, because pageListVal stays null in that
            // case.
            BindingAdapters.bindList(this.pageList, pageListVal, false, false);
        }
        if ((dirtyFlags & 16) != 0) {
            // Runs only on a full rebind, since the radius never depends on the model.
            BindingAdapters.setCornerRadius(this.cardLayout, 10.0f);
        }
        if ((dirtyFlags & 28) != 0) {
            BindingAdapters.bindList(this.featureList, featureListVal, false, false);
        }
        if ((dirtyFlags & 25) != 0) {
            // titleVal is null if the model or its title value is absent.
            TextViewBindingAdapter.setText(this.nameText, titleVal);
        }
    }
}
