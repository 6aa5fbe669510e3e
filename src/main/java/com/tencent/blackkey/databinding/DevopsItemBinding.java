/*
 * Abstract view holder for one devops list row that exposes a title and a subtitle text view and
 * holds the DevopsItem the row shows.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecase.setting.devops.DevopsItem;

public abstract class DevopsItemBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setItem, which also observes the item; the getter only reads it.
     */
    protected DevopsItem mItem;

    protected DevopsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public final TextView titleText;
    public final TextView subtitleText;

    public DevopsItem getItem() {
        return mItem;
    }
}
