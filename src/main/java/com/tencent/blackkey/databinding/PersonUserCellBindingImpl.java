/*
 * Binds a FollowUserItem to the user cell's follow button, name text and avatar, using the same
 * dirty-bit scheme as the singer cell but with three observable slots: item, buttonText and
 * textColor. Setters and field-change callbacks OR bits into dirtyFlags (0x1 item, 0x2 buttonText,
 * 0x4 textColor, 0x8 full rebind) and request a rebind. executeBindings takes and clears the bits
 * under the lock and updates only the views whose bits are set. No followed field is read, so this
 * binding never changes the button's visibility, and clicks on the button reach the item through
 * _internalCallbackOnClick.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.follow.FollowUserItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class PersonUserCellBindingImpl extends PersonUserCellBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long dirtyFlags = -1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public PersonUserCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped (root, avatar, name text and follow button at indices 0 to 3) even
        // though only three observables are tracked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PersonUserCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, matching cases 0 to 2 in onFieldChange; this differs from the view
        // count passed to mapBindings.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
        );
        this.followButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.avatarView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit here; every mask in executeBindings includes it, so this
            // one bit refreshes all views and attaches the click listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 25 (item) is accepted; a non-null value of another type fails the cast
        // with a ClassCastException.
        if (25 == variableId) {
            setItem((FollowUserItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable FollowUserItem item) {
        // Registering first means changes to the new item reach onChangeItem, and the previous
        // item no longer does.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 2 is textColor here rather than followed, so its handler sets bit 0x4.
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            case 1:
                return onChangeItemButtonText(fieldId);
            case 2:
                return onChangeItemTextColor(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemButtonText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemTextColor(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String itemTitle = null;
        com.tencent.blackkey.frontend.usecases.follow.model.AvatarInfo itemAvatarInfo = null;
        com.tencent.blackkey.frontend.usecases.follow.FollowUserItem item = this.item;
        androidx.databinding.ObservableField<java.lang.Integer> itemTextColor = null;
        java.lang.String itemButtonTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemButtonText = null;
        java.lang.String avatarInfoAvatarUrl = null;
        int itemTextColorInt0 = 0;
        java.lang.Integer itemTextColorGet = null;

        // Reading and clearing in one locked step means bits set while binding runs lead to a
        // later pass rather than being dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb = 0x8 | 0x2 | 0x1, so this runs when the button text changes, the item is
            // replaced, or on a full rebind. Example: setItem alone gives 0x1, which matches 0xb,
            // 0x9 and 0xd, so all three groups reread from the new item.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (item != null) {
                        // read item.buttonText
                        itemButtonText = item.buttonText;
                    }
                    // Runs even when item is null, so slot 1 is moved off the previous item's
                    // buttonText.
                    updateRegistration(1, itemButtonText);


                if (itemButtonText != null) {
                    // read item.buttonText.get()
                    itemButtonTextGet = itemButtonText.get();
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.title;
                        // read item.avatarInfo
                        itemAvatarInfo = item.avatarInfo;
                    }


                if (itemAvatarInfo != null) {
                    // read item.avatarInfo.avatarUrl
                    avatarInfoAvatarUrl = itemAvatarInfo.getAvatarUrl();
                }
            }
            // 0xd = 0x8 | 0x4 | 0x1; a textColor change alone (0x4) updates only the button color.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (item != null) {
                        // read item.textColor
                        itemTextColor = item.textColor;
                    }
                    updateRegistration(2, itemTextColor);


                // An unset color reads as null and becomes 0 after safeUnbox.
                if (itemTextColor != null) {
                    // read item.textColor.get()
                    itemTextColorGet = itemTextColor.get();
                }


                    // read ViewDataBinding.safeUnbox(item.textColor.get())
                    itemTextColorInt0 = ViewDataBinding.safeUnbox(itemTextColorGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached on each full rebind; the listener object itself is created only in the
            // constructor.
            this.followButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followButton, itemButtonTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextColor(this.followButton, itemTextColorInt0);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemTitle);
            // When the item or its avatarInfo is missing, a null URL is passed through unchanged.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.avatarView, avatarInfoAvatarUrl, -1.0f, 0, 0, false, 0, null, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        FollowUserItem item = this.item;



        itemJavaLangObjectNull = (item) != (null);
        // With no item bound the click does nothing; sourceId is ignored because only source 1
        // exists.
        if (itemJavaLangObjectNull) {



            item.onOperation(callbackArg_0, 99);
        }
    }
}
