/*
 * Binds a FolderItem to a cell made of a picture, a title, a subtitle and a clickable root layout.
 * setItem, or a change event from the item, sets dirty bit 0, and invalidateAll sets bit 1.
 * executeBindings reads and clears the bits under the lock: either bit reloads the texts and
 * picture, and bit 1 alone also sets the click listener and corner radius. Root clicks come back
 * through the OnClickListener stub and go to the item held at click time.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class FolderCellBindingImpl extends FolderCellBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.folder_central_line, 4);
    }
    // bit 0: item changed, bit 1: static bindings pending
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public FolderCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the picture at 1, the title at 2, the subtitle at 3 and the
        // central line at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FolderCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.subtitle.setTag(null);
        this.title.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pictureView.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // The final step, so the first pass sees every view; bit 1 makes it set the listener and
        // radius and write null values if no item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the flags outright; the item is still re-read, since 0x3 includes bit
                // 1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass clears the flags, and again after each change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 is handled; for any other id this returns false.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem variable) {
        // Observes the new item in slot 0, so its change events come back through onFieldChange.
        updateRegistration(0, variable);
        this.item = variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires id 25 on this binding so its own observers see the new item.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any localFieldId other than the item's slot 0 returns false.
        switch (localFieldId) {
            case 0 :
                return handleFolderFieldChange(fieldId);
        }
        return false;
    }
    private boolean handleFolderFieldChange(int fieldId) {
        // field id 0 means the whole item changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // true makes the base class schedule a rebind; other field ids return false and cause
            // none.
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under one lock, so later changes set new bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence folderSummary = null;
        CharSequence folderTitle = null;
        java.lang.String folderPicture = null;
        com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no item, all three values stay null, the texts clear and a null URL is
                // passed.
                if (item != null) {
                    // read item.summary
                    folderSummary = item.summary;
                    // read item.title
                    folderTitle = item.getTitle();
                    // read item.picture
                    folderPicture = item.getPicture();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The subtitle gets item.summary and the title gets item.getTitle().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, folderSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, folderTitle);
            // Loads the picture URL, with 0 in the argument that the watch-list cell sets to
            // R.attr.pic_default_wide.
            BindingAdapters.setImageUrl(this.pictureView, folderPicture, 0.0F, 0, 0, false, 0, null, null);
        }
        // Skipped after setItem alone (flags 0x1); runs after invalidateAll, which sets 0x2.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(this.clickListener);
            BindingAdapters.setCornerRadius(this.pictureView, this.pictureView.getResources().getDimension(R.dimen.common_round_item_radius));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;




        itemJavaLangObjectNull = (item) != (null);
        // A click before any item is set, or after setItem(null), is dropped.
        if (itemJavaLangObjectNull) {




            // Passes the clicked view and the fixed value 99 to the item.
            item.onOperation(callbackArg_0, 99);
        }
    }

}
