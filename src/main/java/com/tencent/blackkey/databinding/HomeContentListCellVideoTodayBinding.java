/*
 * Declares the views and the bindable HomeVideoItem for the home_content_list_cell_video_today
 * layout, and leaves setItem to the concrete binding that performs the updates. The static inflate
 * and bind helpers pass the layout id to DataBindingUtil, which builds the binding and returns it
 * typed as this class.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.home.common.HomeVideoItem;
import com.tencent.blackkey.frontend.widget.JustifiedTextView;

public abstract class HomeContentListCellVideoTodayBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.FrameLayout container;
    /**
     * Shows the item's tag title, and is hidden when the tag is missing.
     */
    @NonNull
    public final TextView title;
    /**
     * Receives the item's subtitle TextInfo through a binding adapter.
     */
    @NonNull
    public final JustifiedTextView subtitle;
    /**
     * Shows the text of the item's textInfo.
     */
    @NonNull
    public final JustifiedTextView text;
    /**
     * Placed by its id rather than a binding tag; no binding expression sets it.
     */
    @NonNull
    public final ImageView videoIcon;
    // variables
    @Bindable
    protected HomeVideoItem mItem;

    protected HomeContentListCellVideoTodayBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, int localFieldCount, android.widget.FrameLayout container, TextView title,
      JustifiedTextView subtitle, JustifiedTextView text, ImageView videoIcon) {

        // Reserves one local field slot, which setItem uses to register the item.
        super(bindingComponent, root, 1);
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.text = text;
        this.videoIcon = videoIcon;
    }

    public abstract void setItem(@Nullable HomeVideoItem Item);
    /**
     * Returns the last value given to setItem, or null before one is set.
     */
    @Nullable
    public HomeVideoItem getItem() {
        return mItem;
    }

    @NonNull
    private static HomeContentListCellVideoTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads that take no component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellVideoTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout under root; the view is added to root only when attachToRoot is
        // true.
        return androidx.databinding.DataBindingUtil.<HomeContentListCellVideoTodayBinding>inflate(inflater, com.tencent.blackkey.R.layout.home_content_list_cell_video_today, root, attachToRoot, bindingComponent);
    }
    @NonNull
    private static HomeContentListCellVideoTodayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static HomeContentListCellVideoTodayBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the view itself.
        return androidx.databinding.DataBindingUtil.<HomeContentListCellVideoTodayBinding>inflate(inflater, com.tencent.blackkey.R.layout.home_content_list_cell_video_today, null, false, bindingComponent);
    }
    private static HomeContentListCellVideoTodayBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    private static HomeContentListCellVideoTodayBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Binds a view that is already inflated; the cast holds because the layout id selects this
        // binding type.
        return (HomeContentListCellVideoTodayBinding)bind(bindingComponent, view, com.tencent.blackkey.R.layout.home_content_list_cell_video_today);
    }
}
