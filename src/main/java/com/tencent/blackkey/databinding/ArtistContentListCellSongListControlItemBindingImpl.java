/*
 * Binds a SongListControlItem to a control row. The title comes from an observable field, and the
 * new and hot button colours follow the observable orderBy. showOrder sets the visibility of both
 * order buttons and the divider, and getVisible() sets the root's visibility. Three observed slots
 * feed mDirtyFlags: 0 is the item, 1 its title field, 2 its orderBy field. executeBindings
 * re-registers slots 1 and 2 whenever it reads them, so observers follow the current field
 * objects. Clicks reach _internalCallbackOnClick by source id: download and more call onOperation,
 * while new and hot call setOrderBy.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.usecases.home.list.song.FetchArtirstSongs;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.SongListControlItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class ArtistContentListCellSongListControlItemBindingImpl extends ArtistContentListCellSongListControlItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views; all seven slots are found through binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView mTitle;
    @Nullable
    private final View.OnClickListener mCallbackNew;
    @Nullable
    private final View.OnClickListener mCallbackDownload;
    @Nullable
    private final View.OnClickListener mCallbackMore;
    @Nullable
    private final View.OnClickListener mCallbackHot;
    /**
     * Bits: 1 item, 2 title field, 4 orderBy field, 8 item property 27, 16 full rebind. The
     * constructor's invalidateAll() call sets 16.
     */
    private long mDirtyFlags = -1L;

    public ArtistContentListCellSongListControlItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots, with the order fixed by the casts below: 0 root, 1 download, 2 title, 3
        // new, 4 divider, 5 hot, 6 more.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ArtistContentListCellSongListControlItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 3, (ImageButton) bindings[6], (ConstraintLayout) bindings[0]
                , (ImageButton) bindings[1], (Button) bindings[3], (Button) bindings[5]
                , (View) bindings[4]);
        this.buttonMore.setTag(null);
        this.mTitle = (TextView) bindings[2];
        this.mTitle.setTag(null);
        this.layoutRoot.setTag(null);
        this.buttonDownload.setTag(null);
        this.buttonNew.setTag(null);
        this.buttonHot.setTag(null);
        this.divider.setTag(null);
        setRootTag(view);
        // Source ids are 1 download, 2 new, 3 hot and 4 more. _internalCallbackOnClick switches on
        // these values, so they must stay distinct and match its cases.
        this.mCallbackNew = new OnClickListener(this, 2);
        this.mCallbackDownload = new OnClickListener(this, 1);
        this.mCallbackMore = new OnClickListener(this, 4);
        this.mCallbackHot = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16 is the full-rebind bit. It matches every mask tested in executeBindings.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((SongListControlItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable SongListControlItem Item) {
        // Only the item is registered here. Slots 1 and 2 are registered in executeBindings once
        // the field objects are read.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            case 1:
                return onChangeItemTitle(fieldId);
            case 2:
                return onChangeItemOrder(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
            // Property 27 sets bit 8, which only re-reads getVisible() (mask 25). The title and
            // order are left alone.
            case 27: {
                synchronized (this) {
                    mDirtyFlags |= 8;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemTitle(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeItemOrder(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 4;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        String ItemTitleGet = null;
        boolean orderNew = false;
        boolean orderHot = false;
        int titleTextColorBinderButtonNewButtonHotButtonTitleButtonSubtitle = 0;
        int subtitleTextColorTitleTextColor = 0;
        int viewVISIBLEViewGONE = 0;
        boolean visible = false;
        boolean showOrder = false;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SongListControlItem item = this.item;
        ObservableField<String> ItemTitle = null;
        ObservableField<FetchArtirstSongs.OrderBy> itemOrder = null;

        if ((dirtyFlags & 31) != 0) {


            // Mask 19 is 16|2|1: the title is re-read on a full rebind, a new item, or a title
            // field change. A change to orderBy alone (bit 4) gives 4 & 19 = 0, so the title is
            // left untouched.
            if ((dirtyFlags & 19) != 0) {

                if (item != null) {
                    ItemTitle = item.title;
                }
                // Registers slot 1 on the title field read now, so replacing the item moves the
                // observer to the new field.
                updateRegistration(1, ItemTitle);


                if (ItemTitle != null) {
                    ItemTitleGet = ItemTitle.get();
                }
            }
            // Mask 21 is 16|4|1: full rebind, new item, or orderBy field change.
            if ((dirtyFlags & 21) != 0) {

                if (item != null) {
                    itemOrder = item.orderBy;
                }
                updateRegistration(2, itemOrder);

                FetchArtirstSongs.OrderBy orderGet = null;
                if (itemOrder != null) {
                    orderGet = itemOrder.get();
                }


                // A null item, null field or null value leaves both flags false, so both buttons
                // get the subtitle colour.
                orderNew = (orderGet) == (FetchArtirstSongs.OrderBy.New);
                orderHot = (orderGet) == (FetchArtirstSongs.OrderBy.Hot);
            }
            if ((dirtyFlags & 21) != 0) {
                if (orderNew) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if ((dirtyFlags & 21) != 0) {
                if (orderHot) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            // Mask 25 is 16|8|1: full rebind, new item, or property 27 on the item.
            if ((dirtyFlags & 25) != 0) {

                if (item != null) {
                    visible = item.getVisible();
                }
            }
            // Mask 17 is 16|1. showOrder is a plain boolean with no observer slot, so only a new
            // item or a full rebind re-reads it.
            if ((dirtyFlags & 17) != 0) {

                if (item != null) {
                    showOrder = item.showOrder;
                }
                if ((dirtyFlags & 17) != 0) {
                    if (showOrder) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }


                // GONE rather than INVISIBLE removes the buttons and divider from the layout, so
                // they take no space.
                viewVISIBLEViewGONE = ((showOrder) ? (View.VISIBLE) : (View.GONE));
            }


            // the selected order button gets the title color, the other one the subtitle color
            titleTextColorBinderButtonNewButtonHotButtonTitleButtonSubtitle = ((orderNew) ? (R.attr.titleTextColor) : (R.attr.subtitleTextColor));
            subtitleTextColorTitleTextColor = ((orderHot) ? (R.attr.titleTextColor) : (R.attr.subtitleTextColor));
        }
        // Listeners and the download tint never depend on the item, so they are applied only on a
        // full rebind.
        if ((dirtyFlags & 16) != 0) {
            this.buttonMore.setOnClickListener(mCallbackMore);
            this.buttonDownload.setOnClickListener(mCallbackDownload);
            BindingAdapters.setTintAttr(buttonDownload, R.attr.colorAccent, null, null);
            this.buttonNew.setOnClickListener(mCallbackNew);
            this.buttonHot.setOnClickListener(mCallbackHot);
        }
        if ((dirtyFlags & 19) != 0) {
            TextViewBindingAdapter.setText(this.mTitle, ItemTitleGet);
        }
        if ((dirtyFlags & 25) != 0) {
            BindingAdapters.setVisible(layoutRoot, visible, null, null);
        }
        // The colours are derived on every pass but applied only under mask 21, when orderNew and
        // orderHot were actually recomputed. On a title-only pass both flags hold false, which
        // would otherwise reset both buttons to the subtitle colour.
        if ((dirtyFlags & 21) != 0) {
            BindingAdapters.setTextColorAttr(this.buttonNew, titleTextColorBinderButtonNewButtonHotButtonTitleButtonSubtitle);
            BindingAdapters.setTextColorAttr(this.buttonHot, subtitleTextColorTitleTextColor);
        }
        if ((dirtyFlags & 17) != 0) {
            this.buttonNew.setVisibility(viewVISIBLEViewGONE);
            this.buttonHot.setVisibility(viewVISIBLEViewGONE);
            this.divider.setVisibility(viewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each case reads this.item at click time and does nothing if it is null. Cases 1 and 4
        // pass the view and code 99 to onOperation; cases 2 and 3 call setOrderBy with New or Hot.
        switch (sourceId) {
            case 1: {
                SongListControlItem item = this.item;
                boolean itemJavaLangObjectNull = false;


                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {


                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 2: {
                SongListControlItem item = this.item;
                boolean itemJavaLangObjectNull = false;


                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {


                    FetchArtirstSongs.OrderBy itemOrder = FetchArtirstSongs.OrderBy.New;

                    item.setOrderBy(itemOrder);
                }
                break;
            }
            case 3: {
                SongListControlItem item = this.item;
                boolean itemJavaLangObjectNull = false;


                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {


                    FetchArtirstSongs.OrderBy itemOrder = FetchArtirstSongs.OrderBy.Hot;

                    item.setOrderBy(itemOrder);
                }
                break;
            }
            case 4: {
                SongListControlItem item = this.item;
                boolean itemJavaLangObjectNull = false;


                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {


                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
}
