/*
 * Binds one music-list cell to a MusicListCellViewModel: the `title` view shows the item's tag
 * title, `titleView` shows the item's own title, and `cover` shows the item's picture. `setItem`
 * and observable change events set dirty bits. `invalidateAll` sets bit 0x2 for the one-time
 * setup. `executeBindings` takes and clears those bits, reads the item's fields and writes only
 * the views the bits call for. Clicks on the root layout and on the `title` view both reach
 * `_internalCallbackOnClick`, which calls `item.onOperation` with 99.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.MusicListCellViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellMusicListBindingImpl extends HomeContentListCellMusicListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback0;

    public HomeContentListCellMusicListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views, and the casts below fix their order: index 0 is the
        // root layout, 1 the cover, 2 the title and 3 the titleView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellMusicListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, slot 0, which `setItem` uses for the item.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        // Each view's tag is cleared once mapBindings has used it to find the view, so the tags
        // are free for other uses.
        this.title.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.cover.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 2);
        mCallback0 = new OnClickListener(this, 1);
        // This schedules the first full binding, which is the only pass that attaches the click
        // listeners and the corner radius.
        invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The flags are assigned here rather than OR-ed. This is safe because
                // `executeBindings` tests the item mask 0x3, so bit 0x2 alone also rebinds every
                // item-derived view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((MusicListCellViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable MusicListCellViewModel item) {
        // This swaps the observer on slot 0 to the new item, so the item's change notifications
        // arrive in `onFieldChange` with localFieldId 0; a null item just drops the old observer.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // The rebind is only scheduled here; the views change later, in `executeBindings`.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so any other localFieldId is ignored and
                // returns false.
                return markDirtyIfZero(fieldId);
        }
        return false;
    }

    private boolean markDirtyIfZero(int fieldId) {
        // Only field id 0 marks the item dirty; any other field id returns false and leaves the
        // flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        long itemId = 0;
        MusicListCellViewModel item = mItem;
        String itemTitle = null;
        String itemTagTitle = null;
        String itemTagIdTransition_Detail_Head_PicItemId = null;
        boolean itemTagNull = false;
        String itemTagIdToString = null;
        String itemActPic = null;
        MusicListTag itemTag = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, the strings stay null, the tag stays null and the id stays 0.
            if(item != null) {
                // read item.title
                itemTitle = item.title;
                // read item.picture
                itemActPic = item.getPicture();
                // read item.tag
                itemTag = item.getTag();
                // read item.id
                itemId = item.getId();
            }
            // read tag != null
            itemTagNull = (itemTag) != (null);

            // An id of 42 gives "42", and a null item gives "0".
            itemTagIdToString = String.valueOf(itemId);

            // read tag.title
            itemTagTitle = itemTag != null ? itemTag.title : null;
            // read @string/transition_detail_head_pic + String.valueOf(item.id)
            itemTagIdTransition_Detail_Head_PicItemId = cover.getResources().getString(R.string.transition_detail_head_pic) + itemTagIdToString;
        }
        // Bit 0x2 is set only by `invalidateAll`, so listeners and the radius are not reapplied
        // when only the item changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.title.setOnClickListener(mCallback1);
            this.rootLayout.setOnClickListener(mCallback0);
            BindingAdapters.setRoundRadius(this.cover, cover.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, itemTagTitle);
            BindingAdapters.setTagState(this.title, itemTagNull, null, null);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            BindingAdapters.loadPicture(this.cover, itemActPic, 0.0f, 0, R.attr.pic_default_w11h10, false, 0, null, null);
            // `setTransitionName` needs API 21, so older devices skip it.
            if (getBuildSdkInt() >= 21) {
                cover.setTransitionName(itemTagIdTransition_Detail_Head_PicItemId);
            }
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Case 1 comes from the root layout and case 2 from the title; both run the same call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                MusicListCellViewModel item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                // A click that arrives while no item is bound is ignored.
                if (itemJavaLangObjectNull) {

                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                MusicListCellViewModel item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
