/*
 * Keeps a header cell's views in step with a CineDirectItemCell. From the cell's view model it
 * reads the singer, second singer, detail info, comment view model and favorite state, and writes
 * them into text views, two circular avatars, a comment list and the included favorite button
 * binding. setItem and the onFieldChange handlers only OR bits into mDirtyFlags and request a
 * rebind; executeBindings later takes and clears those bits under the lock and recomputes just the
 * values whose masks match. Clicks on four views come back through numbered callbacks to
 * _internalCallbackOnClick, which forwards them to the current item. The included favorite binding
 * is invalidated, given the lifecycle owner and executed alongside this one.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;

public class CineFragmentItemHeaderCellBindingImpl extends CineFragmentItemHeaderCellBinding  implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots, matching the count passed to mapBindings; the view at slot 1
        // includes the common_fav_button layout, whose binding goes into slot 10 and is later cast
        // to CommonFavButtonBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"common_fav_button"},
            new int[] {10},
            new int[] {R.layout.common_fav_button});
        sViewsWithIds = new android.util.SparseIntArray();
        // The barrier takes part in no expression, so it is located by its id and placed in slot
        // 11.
        sViewsWithIds.put(R.id.barrier, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    /**
     * Each of the four click listeners carries a source id from 1 to 4 that
     * _internalCallbackOnClick receives; they are created once in the constructor and attached
     * only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public CineFragmentItemHeaderCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and returns an array of 12 entries indexed by
        // slot, which the private constructor then casts view by view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CineFragmentItemHeaderCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, one for each case 0 to 6 in onFieldChange; the
        // remaining arguments hand the base class the views it exposes, picked out of the array by
        // slot.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (at.blogc.android.views.ExpandableTextView) bindings[8]
            , (com.tencent.blackkey.databinding.CommonFavButtonBinding) bindings[10]
            , (android.widget.ImageButton) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        this.titleView.setTag(null);
        this.descriptionView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.moreButton.setTag(null);
        this.avatarImage.setTag(null);
        this.avatarOverlay.setTag(null);
        this.commentList.setTag(null);
        // setRootTag records this binding on the root view so DataBindingUtil can retrieve it from
        // that view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // Schedules the first rebind with every property marked stale, so the views, the listeners
        // and the included button are all written once.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning only 0x80 is enough for a full refresh, because every mask tested in
            // executeBindings (0xfd, 0x85, 0x89, 0x91, 0xa1, 0xc1, 0x81, 0x80) contains that bit.
            mDirtyFlags = 0x80L;
        }
        // The included favorite button keeps its own dirty flags, so it must be invalidated
        // separately to repaint as well.
        favButton.invalidateAll();
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (favButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the "item" variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell) variable);
        }
        else {
            // Any other variable id is not part of this layout; returning false tells the caller
            // the value was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell Item) {
        // Registers the new item in observable slot 0 so its own change notices reach
        // onFieldChange(0, ...), then stores it, marks bit 0x1 and schedules a rebind. Null is
        // accepted: the next pass finds no view model, so both avatars are given id 0, setVisible
        // receives false for the singer container and the overlay, and the favorite button gets a
        // null value and a null cell.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included button gets the same lifecycle owner, so its LiveData bindings follow the
        // same lifecycle as this binding's.
        this.favButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration. A
        // true result tells the base class that this binding became dirty and a rebind is due; an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemViewModelPlayState(fieldId);
            case 2 :
                return onChangeItemViewModelSinger(fieldId);
            case 3 :
                return onChangeItemViewModelDetailInfo(fieldId);
            case 4 :
                return onChangeItemViewModelSecondSinger(fieldId);
            case 5 :
                return onChangeItemViewModelCommentViewModel(fieldId);
            case 6 :
                return onChangeItemViewModelFavorite(fieldId);
        }
        return false;
    }
    // field id 0 means the whole object changed
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each handler from here on follows the same pattern: only fieldId 0 counts, and it ORs in its
     * own bit from the flag mapping (for example, slot 4, the second singer, sets 0x10); any other
     * fieldId leaves the flags untouched.
     */
    private boolean onChangeItemViewModelPlayState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelSinger(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelDetailInfo(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelSecondSinger(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelCommentViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelFavorite(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change reported while this
        // method runs sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean itemViewModelFavoriteGet = null;
        com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell Item = mItem;
        java.lang.String itemViewModelDetailInfoSingersJoinSingerNames = null;
        androidx.databinding.ObservableField<java.lang.Boolean> itemViewModelFavorite = null;
        long itemViewModelSecondSingerIdGetLong = 0;
        long itemViewModelSingerIdGetLong = 0;
        boolean itemViewModelSecondSingerNotNull = false;
        boolean itemViewModelSingerNotNull = false;
        com.tencent.component.song.definition.Singer itemViewModelSecondSingerGet = null;
        com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo itemViewModelDetailInfoValue = null;
        androidx.lifecycle.LiveData<com.tencent.component.song.definition.Singer> itemViewModelSecondSinger = null;
        androidx.lifecycle.LiveData<com.tencent.component.song.definition.Singer> itemViewModelSinger = null;
        boolean itemIgnoreOverride = false;
        com.tencent.component.song.definition.Singer itemViewModelSingerGet = null;
        com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.SimpleContainerViewModel itemViewModelCommentViewModel = null;
        androidx.lifecycle.LiveData<com.tencent.blackkey.backend.frameworks.media.video.MvDetailInfo> itemViewModelDetailInfo = null;
        com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel itemViewModel = null;

        // 0xfd covers the item, singer, detail info, second singer, comment, favorite and
        // full-rebind bits; only then is the view model looked up.
        if ((dirtyFlags & 0xfdL) != 0) {


            if (Item != null) {
                // read item.viewModel
                itemViewModel = Item.getVm();
            }


            // 0x85 = item (0x1) | singer (0x4) | full rebind (0x80). Re-registering slot 2 on
            // every pass keeps the observer on the LiveData of the current view model after the
            // item is swapped.
            if ((dirtyFlags & 0x85L) != 0) {

                    if (itemViewModel != null) {
                        // read item.viewModel.singer
                        itemViewModelSinger = itemViewModel.singer;
                    }
                    updateLiveDataRegistration(2, itemViewModelSinger);


                    if (itemViewModelSinger != null) {
                        // read item.viewModel.singer.value
                        itemViewModelSingerGet = itemViewModelSinger.getValue();
                    }


                    if (itemViewModelSingerGet != null) {
                        // read item.viewModel.singer.value.id
                        itemViewModelSingerIdGetLong = itemViewModelSingerGet.getId();
                    }
                    // Presence is tracked apart from the id because the id stays 0 when there is
                    // no singer value. For example, a null value gives id 0 and notNull false, so
                    // the singer container is passed false for visibility.
                    itemViewModelSingerNotNull = itemViewModelSingerGet != null;
            }
            // 0x89 = item | detail info (0x8) | full rebind; joinSingerNames is given null when
            // there is no detail value.
            if ((dirtyFlags & 0x89L) != 0) {

                    if (itemViewModel != null) {
                        // read item.viewModel.detailInfo
                        itemViewModelDetailInfo = itemViewModel.detailInfo;
                    }
                    updateLiveDataRegistration(3, itemViewModelDetailInfo);


                    if (itemViewModelDetailInfo != null) {
                        // read item.viewModel.detailInfo.value
                        itemViewModelDetailInfoValue = itemViewModelDetailInfo.getValue();
                    }


                    // read item.viewModel.detailInfo.value.singers
                    itemViewModelDetailInfoSingersJoinSingerNames = com.tencent.blackkey.frontend.utils.SongUtils.joinSingerNames(itemViewModelDetailInfoValue != null ? itemViewModelDetailInfoValue.getSingers() : null);
            }
            // 0x91 = item | second singer (0x10) | full rebind; this is handled like the first
            // singer, but in slot 4.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (itemViewModel != null) {
                        // read item.viewModel.secondSinger
                        itemViewModelSecondSinger = itemViewModel.secondSinger;
                    }
                    updateLiveDataRegistration(4, itemViewModelSecondSinger);


                    if (itemViewModelSecondSinger != null) {
                        // read item.viewModel.secondSinger.value
                        itemViewModelSecondSingerGet = itemViewModelSecondSinger.getValue();
                    }


                    if (itemViewModelSecondSingerGet != null) {
                        // read item.viewModel.secondSinger.value.id
                        itemViewModelSecondSingerIdGetLong = itemViewModelSecondSingerGet.getId();
                    }
                    itemViewModelSecondSingerNotNull = itemViewModelSecondSingerGet != null;
            }
            // 0xa1 = item | comment view model (0x20) | full rebind. The comment view model is
            // itself the observable, so updateRegistration is used here instead of the LiveData
            // variant.
            if ((dirtyFlags & 0xa1L) != 0) {


                    if (itemViewModel != null) {
                        // read item.viewModel.commentViewModel
                        itemViewModelCommentViewModel = itemViewModel.commentViewModel;
                    }
                    updateRegistration(5, itemViewModelCommentViewModel);
            }
            // 0xc1 = item | favorite (0x40) | full rebind; favorite is an ObservableField, so its
            // Boolean may be null and is passed on unchanged.
            if ((dirtyFlags & 0xc1L) != 0) {


                    if (itemViewModel != null) {
                        // read item.viewModel.favorite
                        itemViewModelFavorite = itemViewModel.favorite;
                    }
                    updateRegistration(6, itemViewModelFavorite);


                    if (itemViewModelFavorite != null) {
                        // read item.viewModel.favorite.value
                        itemViewModelFavoriteGet = itemViewModelFavorite.get();
                    }
            }
            // ignoreOverride is read under the detail-info mask because only the description and
            // title adapters consume it, and they run under that same mask.
            if ((dirtyFlags & 0x89L) != 0) {


                    if (Item != null) {
                        // read item.ignoreOverride
                        itemIgnoreOverride = Item.ignoreOverride;
                    }
            }
        }
        // The callback objects never change, so the listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x80L) != 0) {

            this.titleView.setOnClickListener(mCallback4);
            this.moreButton.setOnClickListener(mCallback1);
            this.avatarImage.setOnClickListener(mCallback3);
            this.avatarOverlay.setOnClickListener(mCallback2);
        }
        // The title text and the description and secondary title adapters all depend on the detail
        // value, so they share the 0x89 mask.
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemViewModelDetailInfoSingersJoinSingerNames);
            com.tencent.blackkey.frontend.usecases.media.cine.binding.CineBindingAdapters.setDescription(this.descriptionView, itemViewModelDetailInfoValue, itemIgnoreOverride);
            com.tencent.blackkey.frontend.usecases.media.cine.binding.CineBindingAdapters.setTitle(this.mboundView2, itemViewModelDetailInfoValue, itemIgnoreOverride);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.favButton.setFavorited(itemViewModelFavoriteGet);
        }
        // 0x81: the cell is handed to the included button only when the item itself changes or on
        // a full rebind, not when just its view model's fields change.
        if ((dirtyFlags & 0x81L) != 0) {

            this.favButton.setCell(Item);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.mboundView4, itemViewModelSingerNotNull, null, null);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setSingerAvatar(this.avatarImage, java.lang.Long.valueOf(itemViewModelSingerIdGetLong), null, -1);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setSingerAvatar(this.avatarOverlay, java.lang.Long.valueOf(itemViewModelSecondSingerIdGetLong), null, -1);
            // The overlay avatar is made visible only while a second singer value exists;
            // otherwise its id stays 0.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.avatarOverlay, itemViewModelSecondSingerNotNull, null, null);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setComments(this.commentList, itemViewModelCommentViewModel, true, false);
        }
        // Runs the included button's pending bindings within this pass, so the favorite state and
        // cell set above are applied together with this layout's views.
        executeBindingsOn(favButton);
    }

    /**
     * sourceId names the listener that fired: 1 is moreButton, 2 is avatarOverlay, 3 is
     * avatarImage and 4 is titleView. All four share one branch, so the clicked view passed as
     * callbackArg_0 is the only thing that differs between them. A null item means the click is
     * dropped, and any other id does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1:
            case 2:
            case 3:
            case 4: {
                // localize variables for thread safety
                com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineDirectItemCell Item = mItem;
                // Item != null
                boolean ItemJavaLangObjectNull = false;
                ItemJavaLangObjectNull = (Item) != (null);
                if (ItemJavaLangObjectNull) {
                    // every clickable view of this cell reports operation 99
                    Item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): local field 1
        flag 2 (0x4L): item.viewModel.singer
        flag 3 (0x8L): item.viewModel.detailInfo
        flag 4 (0x10L): item.viewModel.secondSinger
        flag 5 (0x20L): item.viewModel.commentViewModel
        flag 6 (0x40L): item.viewModel.favorite
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
