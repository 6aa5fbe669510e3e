/*
 * Binds a FavorWatchListItem to a cell made of a picture, two texts and a clickable root layout.
 * setItem, or a change event from the item, sets dirty bit 0, and invalidateAll sets bit 1.
 * executeBindings takes the bits under the lock: bit 1 alone sets the click listener and the
 * picture's corner radius, and either bit reloads the picture and texts from the item. Root clicks
 * reach _internalCallbackOnClick through the OnClickListener stub and are forwarded to the current
 * item.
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

public class FavorWatchListCellBindingImpl extends FavorWatchListCellBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.watch_list_central_line, 4);
    }
    // bit 0: item changed, bit 1: static bindings pending
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public FavorWatchListCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are the root layout at index 0, the picture, the title and the subtitle
        // at 1 to 3, and the central line at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FavorWatchListCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the parent constructor: picture, central line, subtitle,
        // title.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.pictureView.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // Runs after every field is assigned; bit 1 makes the first pass set the listener and the
        // radius and also write null values when no item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A plain assignment: any pending item bit is replaced, yet the item is still
                // re-read, because 0x3 includes bit 1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a pass is still due, whether from invalidation or from an item
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 25; any other id returns false and nothing is stored.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorWatchListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorWatchListItem variable) {
        // Observes the new item as slot 0, and stops observing the previous item in that slot.
        updateRegistration(0, variable);
        this.item = variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses id 25 again, so observers of this binding hear about the new item.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other localFieldId is ignored.
        switch (localFieldId) {
            case 0 :
                return handleWatchListFieldChange(fieldId);
        }
        return false;
    }
    private boolean handleWatchListFieldChange(int fieldId) {
        // field id 0 means the whole item changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // true lets the base class schedule a rebind; any other field id returns false and
            // causes none.
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset share one lock, so a bit set during the view updates below
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorWatchListItem item = this.item;
        CharSequence watchListSummary = null;
        CharSequence watchListTitle = null;
        java.lang.String watchListPicture = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three values null, blanking the texts and passing a null
                // URL.
                if (item != null) {
                    // read item.summary
                    watchListSummary = item.summary;
                    // read item.title
                    watchListTitle = item.getTitle();
                    // read item.picture
                    watchListPicture = item.getPicture();
                }
        }
        // Runs before the picture load when both bits are set, as on the first pass; after setItem
        // alone (0x1) it is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(this.clickListener);
            BindingAdapters.setCornerRadius(this.pictureView, this.pictureView.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Loads the picture URL and passes R.attr.pic_default_wide with fixed values for the
            // remaining arguments.
            BindingAdapters.setImageUrl(this.pictureView, watchListPicture, 0.0F, 0, R.attr.pic_default_wide, false, 0, null, null);
            // The subtitle gets item.summary and the title gets item.getTitle().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, watchListSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, watchListTitle);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorWatchListItem item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;




        itemJavaLangObjectNull = (item) != (null);
        // A click with no item set is dropped.
        if (itemJavaLangObjectNull) {




            // Forwards the clicked view and the fixed value 99 to the item held at click time.
            item.onOperation(callbackArg_0, 99);
        }
    }

}
