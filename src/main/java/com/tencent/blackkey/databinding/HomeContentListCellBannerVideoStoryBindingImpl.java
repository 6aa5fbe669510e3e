/*
 * Concrete binding for the banner video-story cell. The constructor maps the layout's seven views
 * into slots, clears their tags, creates one click listener and marks the binding fully dirty.
 * setItem and whole-object change notices set bit 0x1 in mDirtyFlags, and invalidateAll sets 0x2.
 * executeBindings takes and clears the flags under the lock before pushing data to the views.
 * Setup that does not depend on the item (root click listener, corner radii) runs only on 0x2,
 * while title, label text, picture and overlay background are refreshed on either bit. A click on
 * the root forwards to the current item's onOperation with code 99.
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

import com.tencent.blackkey.R;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellBannerVideoStoryBindingImpl extends HomeContentListCellBannerVideoStoryBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // logo_bg is the only view located by id, and slot 6 matches the cast in the private
        // constructor; the other slots come from binding tags.
        sViewsWithIds.put(R.id.logo_bg, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View roundedBackground;
    @NonNull
    private final View overlay;
    @NonNull
    private final TextView labelText;
    /**
     * The -1 start is replaced by invalidateAll in the constructor, which sets exactly 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    public HomeContentListCellBannerVideoStoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 to 5 are tagged views, and 6 is the logo background found
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellBannerVideoStoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the binding tags after mapping leaves each view's tag free.
        this.rootLayout.setTag(null);
        this.roundedBackground = (View) bindings[2];
        this.roundedBackground.setTag(null);
        this.overlay = (View) bindings[3];
        this.overlay.setTag(null);
        this.labelText = (TextView) bindings[4];
        this.labelText.setTag(null);
        this.picture.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x2 already makes executeBindings redo
                // everything a pending 0x1 would.
                mDirtyFlags = 0x2L;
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
        // 25 is the item's variable id; any other id returns false and leaves the binding
        // untouched.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.home.common.HomeVideoStoryItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.home.common.HomeVideoStoryItem Item) {
        // Moves observation in slot 0 to the new item and drops the old one, so only the current
        // item's notices reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem(fieldId);
    }
    private boolean onChangeItem(int fieldId) {
        // Only fieldId 0 marks the item dirty. A notice for any other property id is reported as
        // not handled and causes no rebind.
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
            // Clearing inside the lock means a setItem arriving during this pass sets a fresh bit
            // and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.home.common.HomeVideoStoryItem bannerItem = item;
        int overlayBackgroundRes = 0;
        java.lang.String labelDescription = null;
        java.lang.CharSequence bannerItemGetTitle = null;
        java.lang.String bannerItemGetPicture = null;

        // 0x1L: item changed, 0x2L: all bindings invalidated
        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.String bannerItemLabel = null;
                java.lang.String bannerItemDescription = null;

                if (bannerItem != null) {
                    bannerItemLabel = bannerItem.label;
                    bannerItemGetTitle = bannerItem.getTitle();
                    bannerItemGetPicture = bannerItem.getPicture();
                    bannerItemDescription = bannerItem.description;
                }

                // Java string conversion renders a null part as the text "null". With no item,
                // both parts are null and the label reads null, a line break, then null.
                labelDescription = (bannerItemLabel) + ("\n") + (bannerItemDescription);

                // A null title and an empty title are treated alike. For example, a title of
                // length 5 gives false and length 0 gives true.
                boolean titleEmpty = ((bannerItemGetTitle) != (null) ? bannerItemGetTitle.length() : 0) == 0;
        if((dirtyFlags & 0x3L) != 0) {
            if(titleEmpty) {
                    // Marks the chosen branch in the local flag copy: 0x8 for an empty title and
                    // 0x4 otherwise.
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

                // the overlay background is only shown when there is a title
                if (!titleEmpty) {
                    // Otherwise the resource id stays 0, and that 0 is what reaches
                    // setBackgroundResource below.
                    overlayBackgroundRes = R.drawable.home_content_list_cell_banner_overlay_bg;
                }
        }
        // Runs only on a full invalidate, since the listener and radii do not depend on the item.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(clickCallback);
            // The radius comes from a dimension resource, so getDimension returns it already
            // converted to pixels.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundRadius(this.roundedBackground, this.roundedBackground.getResources().getDimension(R.dimen.common_round_layout_radius));
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundRadius(this.overlay, this.overlay.getResources().getDimension(R.dimen.common_round_layout_radius));
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundRadius(this.picture, this.picture.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setBackgroundResource(this.overlay, overlayBackgroundRes);
            TextViewBindingAdapter.setText(this.labelText, labelDescription);
            // The URL is null when no item is bound.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageUrl(this.picture, bannerItemGetPicture, 0.0F, 0, R.attr.pic_default_wide, false, 0, null, null);
            TextViewBindingAdapter.setText(this.title, bannerItemGetTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // The item is read at click time, so a click after the item is cleared does nothing.
        com.tencent.blackkey.frontend.usecases.home.common.HomeVideoStoryItem bannerItem = item;
        if (bannerItem != null) {
            bannerItem.onOperation(view, 99);
        }
    }
}
