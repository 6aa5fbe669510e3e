/*
 * Fills a header cell from a plain item: a picture loaded into pictureView, plus title and
 * description text. The constructor maps six views, clears their tags and forces a first pass with
 * invalidateAll. setItem, setVariable or a whole-object notification from the item sets a dirty
 * bit. executeBindings then copies item.titleText, item.description and item.getPicture() into the
 * views. Only the item object is observed, so a changed field shows only after the item signals a
 * whole-object change or is set again. The bits are 0x1 for a changed item and 0x2 for a full
 * invalidate.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.EventGeneralHeaderItem;
import com.tencent.blackkey.frontend.widget.TopSystemWindowPlaceHolder;

public class DetailEventGeneralHeaderCellBindingImpl extends DetailEventGeneralHeaderCellBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // holder and imageView12 are found by id and placed in slots 4 and 5 of the six-slot
        // array. Slots 0 to 3 hold the root, the picture, the title and the description views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.holder, 4);
        sViewsWithIds.put(R.id.imageView12, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView descriptionView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public DetailEventGeneralHeaderCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DetailEventGeneralHeaderCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TopSystemWindowPlaceHolder) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            );
        // mapBindings has already used the tags of slots 1, 0, 3 and 2 to locate those views, so
        // the tags are cleared here.
        this.pictureView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[3];
        this.descriptionView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((EventGeneralHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable EventGeneralHeaderItem item) {
        // Listens to the item in slot 0, so its notifications reach onChangeItem.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    private boolean onChangeItem(int fieldId) {
        // Other field ids are property-level notifications that this binding does not track.
        // Returning false means they never trigger a rebind.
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
            dirtyFlags = mDirtyFlags;
            // The bits are snapshotted and cleared together, so a notification arriving during
            // this pass schedules another one.
            mDirtyFlags = 0;
        }
        java.lang.CharSequence description = null;
        java.lang.String itemPictureGet = null;
        java.lang.String titleText = null;
        EventGeneralHeaderItem item = this.item;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves all three values null, so the views are cleared rather than
            // keeping an earlier item's content.
            if (item != null) {
                // read item.description
                description = item.description;
                // read item.titleText
                titleText = item.titleText;
                // read item.picture
                itemPictureGet = item.getPicture();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Passes the picture string, with fixed zero, false and null values for the adapter's
            // other parameters.
            BindingAdapters.loadImage(this.pictureView, itemPictureGet, 0.0f, 0, 0, false, 0, null, null);
            // The description goes to both text adapters in turn: the framework setText first,
            // then the app's bindText.
            TextViewBindingAdapter.setText(this.descriptionView, description);
            BindingAdapters.bindText(this.descriptionView, description);
            TextViewBindingAdapter.setText(this.title, titleText);
        }
    }

}
