/*
 * Declares the binding for the outline favourite button layout. It holds one ImageButton and two
 * bindable inputs: the ICell that receives taps and a nullable Boolean favourite flag. The
 * implementation subclass supplies the setters for both inputs. The static helpers inflate or bind
 * R.layout.common_fav_button through DataBindingUtil and are all private here. The three-argument
 * inflate defers to the four-argument one with the default component.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.cell.ICell;

public abstract class CommonFavButtonBinding extends ViewDataBinding {


    @NonNull
    public final ImageButton favButton;

    @Bindable
    protected ICell cell;
    /**
     * A null value is shown as not favourited, because the implementation unboxes it with
     * safeUnbox.
     */
    @Bindable
    protected Boolean favorited;

    protected CommonFavButtonBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageButton favButton
        ) {
        // Reserves no observable slots. Neither input is observed, so the button changes only when
        // a setter is called.
        super(bindingComponent, root, 0);
        this.favButton = favButton;
    }
    public abstract void setCell(@Nullable ICell cell);

    @Nullable
    public ICell getItem() { return cell; }
    @Nullable
    private Boolean getFavorited() { return favorited; }
    public abstract void setFavorited(@Nullable Boolean favorited);

    @NonNull
    private static CommonFavButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static CommonFavButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Null parent and attachToRoot false mean the root is inflated detached from any view
        // group.
        return DataBindingUtil.inflate(inflater, R.layout.common_fav_button, null, false, bindingComponent);
    }


    @NonNull
    private static CommonFavButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static CommonFavButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.common_fav_button, root, attachToRoot, bindingComponent);
    }

    private static CommonFavButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    private static CommonFavButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.bind(bindingComponent, view, R.layout.common_fav_button);
    }

}
