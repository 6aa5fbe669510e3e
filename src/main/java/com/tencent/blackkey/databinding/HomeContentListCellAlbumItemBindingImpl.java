/*
 * Binds an AlbumCellItem to an album cell in the home content list. It fills the title, subtitle,
 * description label, tag caption and picture, and sends caption clicks back to the item. setItem
 * and whole-object change notices from the observed item set bit 0x1 in mDirtyFlags, and
 * invalidateAll sets bit 0x2 for the one-time view setup. requestRebind schedules executeBindings,
 * which takes and clears the bits under the object's lock and rewrites only the view groups whose
 * bits were set.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.AlbumCellItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellAlbumItemBindingImpl extends HomeContentListCellAlbumItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expressions are found by id. The numbers are their slots in the
        // bindings array that mapBindings fills: the root is at slot 0 and the bound views are at
        // slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 6);
        sViewsWithIds.put(R.id.rating_container, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootView;
    // listeners
    @Nullable
    private final View.OnClickListener clickCallback;

    public HomeContentListCellAlbumItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 8 views, which the private
        // constructor then unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellAlbumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings located the bound views by tag, so those tags are cleared here. The root
        // instead stores this binding through setRootTag.
        this.label.setTag(null);
        this.caption.setTag(null);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.picture.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new OnClickListener(this, 1);
        // Requests a first bind with the setup bit set, so the click listener, max lines and
        // corner radius are applied even before any item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending item bit 0x1 is dropped. The item is
                // still rebound because both item blocks in executeBindings test the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 25 maps to the item. Any other id returns false and changes
            // nothing. A value of the wrong type fails the cast with ClassCastException.
            if (25 == variableId) {
                setItem((AlbumCellItem) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable AlbumCellItem Item) {
        // Watches the new item as local field 0, so its change notices arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own listeners that id 25 changed. requestRebind then schedules
        // executeBindings to apply the bit set above.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object localFieldObj, int fieldChangeFlags) {
        switch (localFieldId) {
            case 0 :
                return onAlbumItemChange(fieldChangeFlags);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the item dirty and returns true. Notices for any other fieldId return
     * false and trigger no rebind.
     */
    private boolean onAlbumItemChange(int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of the whole item
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag AlbumItemTag = null;
        java.lang.String albumItemTitleTagTitle = null;
        java.lang.String AlbumItemSubtitle = null;
        long AlbumItemId = 0;
        java.lang.String AlbumItemDesc = null;
        java.lang.String androidValueOfAlbumItemId = null;
        boolean isDescNullOrEmpty = false;
        int AlbumItemDescLength = 0;
        java.lang.String stringTransitionDetailHeadPicAndroidValueOfAlbumItemId = null;
        java.lang.String AlbumItemTitle = null;
        java.lang.String AlbumItemPicture = null;

        // Reading and zeroing the flags in one locked step means a change that arrives during this
        // pass sets new bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the item once, so every view in this pass is written from the same object even if
        // setItem runs meanwhile.
        AlbumCellItem item = this.item;

        // The 0x3 mask runs this block on item changes and on the setup pass alike.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every string stays null and the id stays 0, so the transition
                // name then ends in "0".
                if (item != null) {
                    // read item.subtitle
                    AlbumItemSubtitle = item.subtitle;
                    // read item.desc
                    AlbumItemDesc = item.desc;
                    // read item.title
                    AlbumItemTitle = item.title;
                    // read item.getPicture()
                    AlbumItemPicture = item.getPicture();
                    // read item.getTag()
                    AlbumItemTag = item.getTag();
                    // read item.getId()
                    AlbumItemId = item.getId();
                }


                // read item.desc.length()
                AlbumItemDescLength = (AlbumItemDesc != null) ? AlbumItemDesc.length() : 0;
                // read String.valueOf(item.getId())
                androidValueOfAlbumItemId = java.lang.String.valueOf(AlbumItemId);
                // read item.getTag().title
                albumItemTitleTagTitle = (AlbumItemTag != null) ? AlbumItemTag.title : null;
            // read (item.desc.length() == 0)
            isDescNullOrEmpty = (AlbumItemDescLength) == (0);


            // read @string/transition_detail_head_pic + String.valueOf(item.getId())
            stringTransitionDetailHeadPicAndroidValueOfAlbumItemId = ((picture.getResources().getString(R.string.transition_detail_head_pic)) + (androidValueOfAlbumItemId));
        }
        if ((dirtyFlags & 0x2L) != 0) {

                // Only bit 0x2 reaches this block, and only invalidateAll sets that bit. So max
                // lines, the caption listener and the corner radius are not reapplied on plain
                // item changes.
                this.label.setMaxLines(java.lang.Integer.MAX_VALUE);
                this.caption.setOnClickListener(clickCallback);
                BindingAdapters.setRoundRadius(this.picture, this.picture.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, AlbumItemDesc);
                // A null desc gives length 0, the same as an empty one, and either hides the label
                // with GONE. A desc such as "Live" has length 4 and keeps the label VISIBLE.
                this.label.setVisibility(((isDescNullOrEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, albumItemTitleTagTitle);
                // The caption shows the tag title and also uses it as its content description.
                BindingAdapters.setContentDescription((View) this.caption, (CharSequence) albumItemTitleTagTitle);
                BindingAdapters.loadImage(this.picture, AlbumItemPicture, 0.000000f, 0, 0, false, 0, null, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, AlbumItemSubtitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, AlbumItemTitle);
            // setTransitionName exists only from API 21. The name is the
            // transition_detail_head_pic string followed by the id, so id 1024 gives that string
            // plus "1024", one name per id.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                this.picture.setTransitionName(stringTransitionDetailHeadPicAndroidValueOfAlbumItemId);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean ItemJavaLangObjectNull = false;
        // item
        AlbumCellItem item1 = null;



        // Copies the item into a local before the null check, so a concurrent setItem(null) cannot
        // slip in between the check and the call. A click with no item does nothing. sourceId is
        // not read, because this binding creates only the one callback.
        item1 = item;

        ItemJavaLangObjectNull = (item1) != (null);
        if (ItemJavaLangObjectNull) {


            item1.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
