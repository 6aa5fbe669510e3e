/*
 * Declares the typed binding for a tag detail header cell: a bottom space, an image, a subtitle
 * and a title, plus the DetailHeaderViewModel2 they display. Subclasses store the model through
 * setItem, and getItem returns it as stored. All static inflate and bind helpers are private and
 * resolve the detail_content_list_cell_tag_detail_header2 layout through DataBindingUtil, using
 * the default binding component when none is supplied.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel2;

public abstract class DetailContentListCellTagDetailHeader2Binding extends ViewDataBinding {
    /**
     * Annotated Bindable so property-change notifications can name it; it stays null until a
     * subclass's setItem stores a model.
     */
    @Bindable
    protected DetailHeaderViewModel2 mItem;
    /**
     * Exposed for layout access; the implementation maps it but binds no data to it.
     */
    @NonNull
    public final Space bottomSpace;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    protected DetailContentListCellTagDetailHeader2Binding(DataBindingComponent bindingComponent,
                                                           View root,
                                                           int localeFieldCount,
                                                           Space bottomSpace,
                                                           ImageView image,
                                                           TextView subtitle,
                                                           TextView title) {
        // The slot count is fixed at 1, the slot in which the implementation observes the item.
        super(bindingComponent, root, 1);
        this.bottomSpace = bottomSpace;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }

    public abstract void setItem(@Nullable DetailHeaderViewModel2 cellModel);

    @Nullable
    public DetailHeaderViewModel2 getItem() {
        return mItem;
    }

    @NonNull
    private static DetailContentListCellTagDetailHeader2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellTagDetailHeader2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        // attachToParent decides whether the inflated root is added to parent or only measured
        // against it.
        return (DetailContentListCellTagDetailHeader2Binding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_detail_header2, parent, attachToParent, component);
    }

    @NonNull
    private static DetailContentListCellTagDetailHeader2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DetailContentListCellTagDetailHeader2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent, so the returned view is not attached to any container.
        return (DetailContentListCellTagDetailHeader2Binding) DataBindingUtil.inflate(inflater, R.layout.detail_content_list_cell_tag_detail_header2, null, false, component);
    }

    private static DetailContentListCellTagDetailHeader2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static DetailContentListCellTagDetailHeader2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (DetailContentListCellTagDetailHeader2Binding)bind(bindingComponent, view, R.layout.detail_content_list_cell_tag_detail_header2);
    }
}
