/*
 * Binds a MusicTodayItem to a list cell. setItem, or a change reported by the item, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later copies and clears those bits under the
 * lock, then writes the item's title, recommendation, picture, tag title and count-based icon into
 * the views. Bit 0x1 means the item changed and bit 0x2 means a full invalidation. The tag click
 * listener and the image corner radius are applied only under 0x2, while item values are applied
 * when either bit is set. Clicks on the tag view come back through _internalCallbackOnClick, which
 * forwards them to the item bound at that moment.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.MusicTodayItem;
import com.tencent.blackkey.frontend.usecases.home.widget.HomeMusicListImageView;
import com.tencent.blackkey.frontend.widget.JustifiedTextView;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellMusicTodayBindingImpl extends HomeContentListCellMusicTodayBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, here slots 6 to 9; the lower slots
        // are filled from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.music_today_left_panel, 6);
        sViewsWithIds.put(R.id.music_today_right_panel, 7);
        sViewsWithIds.put(R.id.imageView7, 8);
        sViewsWithIds.put(R.id.imageView10, 9);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final JustifiedTextView recommendationView;
    @NonNull
    private final TextView titleView;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    // runtime
    private long mDirtyFlags = -1L;

    public HomeContentListCellMusicTodayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy into a ten-slot array, and the private
        // constructor below casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private HomeContentListCellMusicTodayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (TextView) bindings[2]
                , (FrameLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (HomeMusicListImageView) bindings[1]
                , (ImageView) bindings[3]
        );
        // Each captured view's binding tag is cleared once the view sits in its slot, so the
        // marker does not stay on the view.
        this.tagView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recommendationView = (JustifiedTextView) bindings[4];
        this.recommendationView.setTag(null);
        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);
        this.albumImage.setTag(null);
        this.playIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first bind with the full-rebind bit, so the listener, corner radius and
        // item values are all applied.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so a pending item bit is dropped; that is harmless
            // because 0x2 alone already passes the 0x3 mask that rebinds item values.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any dirty bit remains, including from construction until the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 25 is handled, the same id setItem passes to notifyPropertyChanged; any
        // other id returns false and changes nothing. A value of the wrong type throws
        // ClassCastException at the cast.
        if (25 == variableId) {
            setItem((MusicTodayItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable MusicTodayItem Item) {
        // Registers the new item under local field 0 so that its change notifications reach
        // onFieldChange; a null item only removes the previous registration.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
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
    private boolean onChangeItem(int fieldId) {
        // Only field id 0 marks the item dirty; a change reported under any other id returns false
        // and schedules no rebind from here.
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
        synchronized(this) {
            // Snapshot and clear inside the lock, so a change arriving during binding sets fresh
            // bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MusicTodayItem item = mItem;
        int itemCount = 0;
        String itemTitle = null;
        String itemRecommendation = null;
        String itemPicture = null;
        MusicListTag itemTag = null;
        boolean is50Plus = false;
        boolean itemTagNotNull = false;
        String itemTagTitle = null;
        int getSrcViaIs50Plus = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every value keeps its default: count 0, null texts and tag. The
                // tag view is then hidden and the 20-plus icon is chosen.
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.recommendation
                    itemRecommendation = item.recommendation;
                    // read item.count
                    itemCount = item.count;
                    // read item.getPicture
                    itemPicture = item.getPicture();
                    // read item.getTag()
                    itemTag = item.getTag();
                }

                // read item.count >= 50
                is50Plus = (itemCount) >= (50);
                // read item.getTag() != null
                itemTagNotNull = (itemTag) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(is50Plus) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                if(itemTag != null) {
                    // read item.getTag().title
                    itemTagTitle = itemTag.title;
                }
                // read item.count >= 50 ? @drawable/ic_bk_text_50_plus_entrance : @drawable/ic_bk_text_20_plus_entrance
                getSrcViaIs50Plus = is50Plus ? R.drawable.ic_bk_text_50_plus_entrance : R.drawable.ic_bk_text_20_plus_entrance;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            // The listener and the corner radius do not depend on the item, so they are set only
            // on a full invalidation.
            this.tagView.setOnClickListener(mCallback1);
            BindingAdapters.setCornerRadius(this.albumImage, albumImage.getResources().getDimension(R.dimen.common_round_layout_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tagView, itemTagTitle);
            // The tag view is visible only when the item has a tag; its text is the tag's title,
            // or null when there is no tag.
            BindingAdapters.bindVisible(this.tagView, itemTagNotNull, null, null);
            TextViewBindingAdapter.setText(this.recommendationView, itemRecommendation);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            BindingAdapters.bindDescription(this.titleView, itemTitle);
            // The picture is loaded with the same corner radius dimension that was applied to the
            // view under the full-rebind bit.
            BindingAdapters.loadImage(this.albumImage, itemPicture, albumImage.getResources().getDimension(R.dimen.common_round_layout_radius), 0, 0, false, 0, null, null);
            BindingAdapters.setImageResource(this.playIcon, getSrcViaIs50Plus);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // mItem is read at click time, so the click goes to the item bound now; with no item
        // bound, the click is ignored.
        MusicTodayItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            item.onOperation(callbackArg_0, 99);
        }
    }
}
