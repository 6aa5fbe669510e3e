/*
 * Binds one entrance row: three round images load from the item's first, second and fourth texts,
 * an icon and a title come from the item, and a caption shows the third text in a color chosen by
 * the flag. A click on the whole row calls item.onOperation. Setters and field-change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those
 * bits under the lock, re-registers listeners on the item's current observable fields, and updates
 * only the views whose bits are set. A full rebind (0x40) also attaches the click listener and
 * hides the RelativeLayout.
 */
package com.tencent.blackkey.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileEntranceHostItem;
import com.tencent.blackkey.frontend.widget.RoundShadowImageView;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class UserProfileEntranceHostMainTypeBindingImpl extends UserProfileEntranceHostMainTypeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so every bound view comes from the tag-indexed
        // array that mapBindings builds.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RoundShadowImageView mboundView1;
    @NonNull
    private final RoundShadowImageView mboundView2;
    @NonNull
    private final RoundShadowImageView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final RelativeLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback4;

    public UserProfileEntranceHostMainTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 8 tagged views into an array indexed by tag number, and
        // the private constructor casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UserProfileEntranceHostMainTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's binding tag is cleared once it has been taken from the array; only the root
        // keeps a tag, set by setRootTag below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RoundShadowImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RoundShadowImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RoundShadowImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Storing the binding on the root view lets DataBindingUtil.getBinding find it from that
        // view later.
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        // Schedules the first full bind; until it runs, the views keep whatever the layout
        // inflated them with.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than ORing them: 0x40 alone matches every mask in
                // executeBindings, because each of them includes 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25, the same id setItem notifies, is accepted; a value that is not a
        // ProfileEntranceHostItem throws ClassCastException, and any other id returns false with
        // nothing changed.
        if (25 == variableId) {
            setItem((ProfileEntranceHostItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable ProfileEntranceHostItem Item) {
        // Moves the slot-0 listener to the new item, and null unregisters it, so later whole-item
        // notifications reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 appears in every field mask, so a new item refreshes all views except the
            // click listener and the hidden layout, which need 0x40.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the item, 1 to 4 are the
        // first to fourth text fields, and 5 is the flag. Returning true requests a rebind, and
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemFirstText(fieldId);
            case 2 :
                return onChangeItemSecondText(fieldId);
            case 3 :
                return onChangeItemThirdText(fieldId);
            case 4 :
                return onChangeItemFourthText(fieldId);
            case 5 :
                return onChangeItemFlag(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // fieldId 0 is the whole-object notification; a change report for one named property of
        // the item returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFirstText(int fieldId) {
        // ObservableField.set reports fieldId 0, so every set on the current firstText lands here
        // and marks only the views fed by that field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSecondText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemThirdText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFourthText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemFirstTextGet = null;
        String itemThirdTextGet = null;
        ObservableField<String> itemFourthText = null;
        ProfileEntranceHostItem item = mItem;
        String itemSecondTextGet = null;
        String itemFourthTextGet = null;
        int itemFlagGetProfileLightTextColorItemFlagTitleTextColor = 0;
        ObservableField<String> itemThirdText = null;
        String itemTitle = null;
        ObservableBoolean itemFlag = null;
        int itemIcon = 0;
        ObservableField<String> itemSecondText = null;
        ObservableField<String> itemFirstText = null;
        boolean itemFourthTextEmpty = false;
        boolean itemSecondTextEmpty = false;
        boolean itemFirstTextEmpty = false;
        boolean itemFlagGet = false;

        // 0x7f covers bits 0x1 through 0x40, so reads and re-registrations run only when at least
        // one of them is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x43L) != 0) {

                    if (item != null) {
                        // read item.firstText
                        itemFirstText = item.firstText;
                    }
                    // Re-registers slot 1 on whichever firstText the current item holds, so a
                    // replaced field object stops notifying; with a null item, null is registered.
                    updateRegistration(1, itemFirstText);


                // A null item or a null field leaves the text null, and TextUtils.isEmpty(null) is
                // true, so the image falls back to its default background.
                if (itemFirstText != null) {
                    // read item.firstText.get()
                    itemFirstTextGet = itemFirstText.get();
                }


                // read TextUtils.isEmpty(item.firstText.get())
                itemFirstTextEmpty = TextUtils.isEmpty(itemFirstTextGet);
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (item != null) {
                        // read item.secondText
                        itemSecondText = item.secondText;
                    }
                    updateRegistration(2, itemSecondText);


                if (itemSecondText != null) {
                    // read item.secondText.get()
                    itemSecondTextGet = itemSecondText.get();
                }


                // read TextUtils.isEmpty(item.secondText.get())
                itemSecondTextEmpty = TextUtils.isEmpty(itemSecondTextGet);
            }
            // Title and icon are plain fields, not observables, so they refresh only when the item
            // itself changes (0x1) or on a full rebind.
            if ((dirtyFlags & 0x41L) != 0) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.title;
                        // read item.icon
                        itemIcon = item.icon;
                    }
            }
            // thirdText feeds only the caption text, so unlike the other texts it needs no
            // emptiness flag.
            if ((dirtyFlags & 0x49L) != 0) {

                    if (item != null) {
                        // read item.thirdText
                        itemThirdText = item.thirdText;
                    }
                    updateRegistration(3, itemThirdText);


                if (itemThirdText != null) {
                    // read item.thirdText.get()
                    itemThirdTextGet = itemThirdText.get();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {

                    if (item != null) {
                        // read item.fourthText
                        itemFourthText = item.fourthText;
                    }
                    updateRegistration(4, itemFourthText);


                if (itemFourthText != null) {
                    // read item.fourthText.get()
                    itemFourthTextGet = itemFourthText.get();
                }


                // read TextUtils.isEmpty(item.fourthText.get())
                itemFourthTextEmpty = TextUtils.isEmpty(itemFourthTextGet);
            }
            // A null item or a null flag leaves itemFlagGet false.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (item != null) {
                        // read item.flag
                        itemFlag = item.flag;
                    }
                    updateRegistration(5, itemFlag);


                if (itemFlag != null) {
                    // read item.flag.get()
                    itemFlagGet = itemFlag.get();
                }
                // Bits 0x100 and 0x80 record which branch the flag took, in the local copy only.
                // For example, flag true sets 0x100 and picks R.attr.titleTextColor for the
                // caption; false sets 0x80 and picks R.attr.profile_light_text_color.
                if((dirtyFlags & 0x61L) != 0) {
                    if(itemFlagGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read item.flag.get() ? R.attr.titleTextColor : R.attr.profile_light_text_color
                itemFlagGetProfileLightTextColorItemFlagTitleTextColor = ((itemFlagGet) ? (R.attr.titleTextColor) : (R.attr.profile_light_text_color));
            }
        }
        // Only a full rebind attaches the click listener and hides the RelativeLayout; a new item
        // alone does neither.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView0.setOnClickListener(mCallback4);
            BindingAdapters.setVisible(this.mboundView5, false);
        }
        // The images are fed out of text order: mboundView1 shows secondText, mboundView2 shows
        // firstText, and mboundView3 shows fourthText.
        if ((dirtyFlags & 0x45L) != 0) {

            this.mboundView1.setUseDefaultBackground(itemSecondTextEmpty);
            // An empty value turns on the default background, and loadImage still runs with the
            // same, possibly null, string; the other arguments are fixed zeros, false and nulls.
            BindingAdapters.loadImage(this.mboundView1, itemSecondTextGet, 0.0f, 0, 0, false, 0, null, null);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            this.mboundView2.setUseDefaultBackground(itemFirstTextEmpty);
            BindingAdapters.loadImage(this.mboundView2, itemFirstTextGet, 0.0f, 0, 0, false, 0, null, null);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.mboundView3.setUseDefaultBackground(itemFourthTextEmpty);
            BindingAdapters.loadImage(this.mboundView3, itemFourthTextGet, 0.0f, 0, 0, false, 0, null, null);
            // The icon view's visibility depends on whether fourthText is empty, so it is
            // refreshed together with the third image.
            BindingAdapters.setIconVisible(this.mboundView4, itemFourthTextEmpty, null, null);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // itemIcon stays 0 when the item is null, and setIcon receives that 0 unchanged.
            BindingAdapters.setIcon(this.mboundView4, itemIcon);
            TextViewBindingAdapter.setText(this.mboundView6, itemTitle);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView7, itemThirdTextGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Receives an R.attr id picked by the flag, not a resolved color value.
            BindingAdapters.setTextColorAttr(this.mboundView7, itemFlagGetProfileLightTextColorItemFlagTitleTextColor);
        }
    }
    /**
     * Called through mCallback4 when the row is clicked; only one click callback, with id 1,
     * exists, so sourceId needs no dispatch.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ProfileEntranceHostItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // A click before any item is set, or after setItem(null), does nothing; otherwise the
        // clicked view and the fixed code 99 go to onOperation.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag: 0x1 item, 0x2..0x20 observed item fields, 0x40 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
