/*
 * Binds a SessionHeaderCell to the session header views. It fills the title, subtitle and
 * description texts and loads the picture into an image view with 5 dp rounded corners. It shows
 * or hides the more view depending on the cell's tags, and it sends clicks on the title and the
 * more view back to the cell. setItem, and property notices from the observed cell, set bits in
 * mDirtyFlags. executeBindings later takes and clears those bits and redoes only the work they
 * select: bit 0x1 marks a changed cell, and bit 0x2 marks a full refresh that also attaches the
 * click listeners and sets the corner radius.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.event.parser.DetailParser;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionHeaderCell;
import com.tencent.blackkey.frontend.widget.TopSystemWindowPlaceHolder;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class DetailEventSessionHeaderBindingImpl extends DetailEventSessionHeaderBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only these four ids are looked up through this table, and mapBindings places their views
        // at slots 6 to 9. Slots 0 to 5 hold the other bound views that mapBindings collects.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image, 6);
        sViewsWithIds.put(R.id.holder, 7);
        sViewsWithIds.put(R.id.imageView11, 8);
        sViewsWithIds.put(R.id.imageView12, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout container2;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final TextView descriptionView;
    /**
     * Both listeners call _internalCallbackOnClick with their own source id: 1 for the title and 2
     * for the more view.
     */
    @Nullable
    private final android.view.View.OnClickListener titleClickListener;
    @Nullable
    private final android.view.View.OnClickListener rootClickListener;

    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces this with
     * 0x2 before any binding runs.
     */
    private long mDirtyFlags = -1L;
    public DetailEventSessionHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the size of the bindings array, one more than the highest slot, 9, that the
        // other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DetailEventSessionHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[6]
            , (ImageView) bindings[3]
            , (TopSystemWindowPlaceHolder) bindings[7]
            , (FrameLayout) bindings[8]
            , (ImageView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // Each bound view's tag is reset to null once mapBindings has collected it.
        this.moreView.setTag(null);
        this.container2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container2.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.descriptionView = (TextView) bindings[5];
        this.descriptionView.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        // Links the root view to this binding so the library can find the binding from the view.
        setRootTag(root);
        // listeners
        titleClickListener = new OnClickListener(this, 1);
        rootClickListener = new OnClickListener(this, 2);
        // Only schedules the first full pass; the views stay unset until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORs. 0x2 passes both the 0x2 and 0x3 checks in
                // executeBindings, so a pending 0x1 is covered by the full pass anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment a change sets a bit until the executeBindings that clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted, the same id setItem announces through
        // notifyPropertyChanged. Any other id returns false and changes nothing, and a value that
        // is not a SessionHeaderCell fails the cast.
        if (25 == variableId) {
            setItem((SessionHeaderCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable SessionHeaderCell Item) {
        // Moves the observer at local slot 0 from the previous cell to this one, so property
        // changes of the new cell reach onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass refreshes the item values but does not
            // reattach listeners or reset the corner radius.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the item property, id 25, now holds a new cell.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the cell registered in setItem; a notice from any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Field id 0 is the id the library uses for a change to every property. Only that notice
        // marks the cell dirty; a notice for one named property returns false here.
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
            // Takes the pending bits and clears them under the same lock the setters use. A change
            // that arrives while the views are being updated therefore sets fresh bits and leads
            // to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<DetailParser.EventTag> itemTags = null;
        java.lang.CharSequence itemEventPlace = null;
        java.lang.String itemDescription = null;
        java.lang.String itemTitle = null;
        // Reads the field once so the whole pass works on one cell, even if setItem runs
        // meanwhile.
        com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionHeaderCell item = this.item;
        boolean rootTagsVisible = false;
        java.lang.String itemPicture = null;

        // Example: after setItem alone, dirtyFlags is 0x1, so this block and the view updates
        // below run while the 0x2 block is skipped. After invalidateAll it is 0x2, and all three
        // blocks run.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null cell every value stays null. The visibility flag is worked out after
                // this check, with null tags counting as visible: null tags give true, an empty
                // list gives false, and a list of one tag gives true.
                if (item != null) {
                    // read item.eventPlace
                    itemEventPlace = item.eventPlace;
                    // read item.description
                    itemDescription = item.description;
                    // read item.title
                    itemTitle = item.title;
                    // read item.tags
                    itemTags = item.tags;
                    // read item.picture
                    itemPicture = item.getPicture();
                }


                // read item.tags != null ? !item.tags.isEmpty() : true
                rootTagsVisible = itemTags != null ? !itemTags.isEmpty() : true;
        }
        // Runs only on a full refresh, since the listeners and the fixed 5 dp radius do not depend
        // on the cell.
        if ((dirtyFlags & 0x2L) != 0) {

            this.moreView.setOnClickListener(rootClickListener);
            BindingAdapters.setCornerRadius(this.imageView,  DisplayUtils.dpToPx(5.0f));
            this.title.setOnClickListener(titleClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The more view follows the tags flag, so a null cell leaves it shown.
            BindingAdapters.bindVisibility(this.moreView, rootTagsVisible, null, null);
            // Loads the cell's picture, which may be null, into the rounded image view, passing
            // R.attr.pic_default_portrait and otherwise fixed arguments.
            BindingAdapters.loadImage(this.imageView, itemPicture, 0.0f, 0, R.attr.pic_default_portrait, false, 0, null, null);
            TextViewBindingAdapter.setText(this.descriptionView, itemDescription);
            TextViewBindingAdapter.setText(this.subtitle, itemEventPlace);
            // The subtitle gets eventPlace first through the standard setter and then through the
            // BindingAdapters.bindText adapter.
            BindingAdapters.bindText(this.subtitle, itemEventPlace);
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both sources forward the clicked view and the constant 99 to the cell's onOperation; a
        // click while no cell is set does nothing.
        switch(sourceId) {
            case 1: {
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item
                com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionHeaderCell item = this.item;


                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            // The more-view click takes the same path as the title click.
            case 2: {
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item
                com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionHeaderCell item = this.item;


                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
