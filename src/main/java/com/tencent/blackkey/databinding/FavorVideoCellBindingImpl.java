/*
 * Binds a FavorVideoItem to a list cell made of an image with a play icon, two text views and a
 * clickable root layout. setItem, or a change event from the item, sets dirty bit 0, and
 * invalidateAll sets bit 1. executeBindings later takes those bits under the object lock and
 * refreshes only the groups they select. Clicks on the root go through the OnClickListener stub
 * into _internalCallbackOnClick, which forwards them to the item held at that moment.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class FavorVideoCellBindingImpl extends FavorVideoCellBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.favor_video_central_line, 4);
    }
    // bit 0: item changed, bit 1: static bindings pending
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public FavorVideoCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 5 slots: index 0 is the root RelativeLayout, indexes 1 to 3 are the
        // image and the two texts, and index 4 is the central line from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FavorVideoCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.playIcon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // Runs last, after every view and the listener exist. It sets bit 1, so the first
        // executeBindings runs both blocks, even with no item, and writes null text.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // This is a plain assignment, so a pending item bit is dropped. The item is still re-read,
        // because bit 1 is inside the 0x3 mask in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still due; once executeBindings clears the flags this
            // returns false until the next change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the only id accepted here; any other id returns false and leaves the item
        // unchanged.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorVideoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorVideoItem variable) {
        // Registers the new item as observable slot 0, so its change events reach onFieldChange
        // with localFieldId 0; a null item leaves nothing observed in that slot.
        updateRegistration(0, variable);
        this.item = variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return handleVideoFieldChange(fieldId);
        }
        return false;
    }
    private boolean handleVideoFieldChange(int fieldId) {
        // field id 0 means the whole item changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change matters, and it then schedules a
            // rebind.
            return true;
        }
        // A change reported for any other field id is ignored, and the cell keeps its current
        // values.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits for a later pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence videoSummary = null;
        CharSequence videoTitle = null;
        com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorVideoItem item = this.item;
        MvInfo videoMvInfo = null;

        // Example: after setItem alone the flags are 0x1, so the texts and icon refresh and the
        // 0x2 block is skipped; after invalidateAll they are 0x2, and both blocks run.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the three locals stay null, so the cell is cleared instead of
                // keeping the previous item's values.
                if (item != null) {
                    // read item.summary
                    videoSummary = item.summary;
                    // read item.title
                    videoTitle = item.getTitle();
                    // read item.mvInfo
                    videoMvInfo = item.mvInfo;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setMvInfo(this.playIcon, videoMvInfo);
            // The title view gets item.summary and the subtitle view gets item.getTitle().
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, videoSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, videoTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Depends only on bit 1: the radius comes from the common_round_item_radius dimension
            // and the root listener is set once, neither needing the item.
            BindingAdapters.setCornerRadius(this.playIcon, this.playIcon.getResources().getDimension(R.dimen.common_round_item_radius));
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorVideoItem item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;




        itemJavaLangObjectNull = (item) != (null);
        // A click before any item is set, or after setItem(null), does nothing.
        if (itemJavaLangObjectNull) {




            // Passes the clicked view and the fixed value 99; sourceId is not read, since listener
            // 1 is the only one created.
            item.onOperation(callbackArg_0, 99);
        }
    }

}
