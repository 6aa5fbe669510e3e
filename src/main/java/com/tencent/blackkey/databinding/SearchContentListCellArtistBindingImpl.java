/*
 * Binds an artist row in search results. The item supplies title, subtitle, picture, id and a
 * visibility flag, which go into the text views, the avatar, the more button and the avatar's
 * transition name. setItem and the item's change callbacks set bit 0x1 of mDirtyFlags, and
 * invalidateAll sets 0x2. executeBindings copies and clears the mask under a lock, then applies
 * only the affected bindings. A click and a long click on the row root both reach the item's
 * onOperation, each with its own code.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.generated.callback.OnClickListener;
import com.tencent.blackkey.generated.callback.OnLongClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchContentListCellArtistBindingImpl extends SearchContentListCellArtistBinding implements OnLongClickListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view here has an ID without a binding expression, so no ID map is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnLongClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;

    public SearchContentListCellArtistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are five slots: 0 is the row root and 1 to 4 are the bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchContentListCellArtistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot is used, and setItem registers the item in it.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[4]
            , (CircleImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.moreButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnLongClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both masks tested in executeBindings (0x3 and 0x2), so the next pass
                // sets every view and both listeners.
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
        // Only variable id 25 is accepted, and any other id returns false.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.search.viewmodel.ArtistItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.search.viewmodel.ArtistItemViewModel Item) {
        // Observer slot 0 follows the new item, so its changes reach onChangeItem. Passing null
        // leaves the slot unobserved.
        updateRegistration(0, Item);
        this.mItem = Item;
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
    private boolean onChangeItem(int fieldId) {
        // Any fieldId other than 0 is reported as not handled and sets no bit.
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
            mDirtyFlags = 0;
        }
        java.lang.CharSequence itemSubtitle = null;
        java.lang.String javaLangStringValueOfItemId = null;
        java.lang.CharSequence itemTitle = null;
        java.lang.String itemPicture = null;
        boolean itemVisible = false;
        com.tencent.blackkey.frontend.usecases.search.viewmodel.ArtistItemViewModel item = mItem;
        int itemVisibleVISIBLEGONE = 0;
        long itemId = 0;
        java.lang.String avatarImageTransitionName = null;

        // With a null item every value keeps its default: null texts and picture, visible false
        // and id 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.visible
                    itemVisible = item.getVisible();
                    // read item.picture
                    itemPicture = item.getPicture();
                    // read item.id
                    itemId = item.getId();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.visible ? View.VISIBLE : View.GONE
                itemVisibleVISIBLEGONE = ((itemVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read String.valueOf(item.id)
                javaLangStringValueOfItemId = java.lang.String.valueOf(itemId);

                // read (avatarImage.getResources().getString(R.string.transition_detail_head_pic)) + (String.valueOf(item.id))
                avatarImageTransitionName = (avatarImage.getResources().getString(R.string.transition_detail_head_pic)) + (javaLangStringValueOfItemId);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.moreButton.setVisibility(itemVisibleVISIBLEGONE);
            // The avatar gets -1.0f where the album cover gets 0.0f. Every other argument except
            // the picture is fixed.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.avatarImage, itemPicture, -1.0f, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
            // setTransitionName exists only from API 21, so older platforms skip it.
            if (getBuildSdkInt() >= 21) {
                this.avatarImage.setTransitionName(avatarImageTransitionName);
            }
        }
        // This runs only after invalidateAll, because neither listener depends on the item.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
            this.mboundView0.setOnLongClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.tencent.blackkey.frontend.usecases.search.viewmodel.ArtistItemViewModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        // The long click uses code 98 and returns the item's answer as the consumed flag for the
        // long press.
        if (itemJavaLangObjectNull) {




            return item.onOperation(callbackArg_0, 98);
        }
        // With no item set the long press is not consumed.
        return false;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.tencent.blackkey.frontend.usecases.search.viewmodel.ArtistItemViewModel item = mItem;


        itemJavaLangObjectNull = (item) != (null);
        // A short click uses code 99 and does nothing while no item is set.
        if (itemJavaLangObjectNull) {


            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
