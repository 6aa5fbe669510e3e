/*
 * Declares the two text views of a double-line lyric sentence and the
 * JukeboxLyricDoubleLineViewModel they show, leaving setItem to a subclass that does the actual
 * binding. The constructor stores the views the subclass has located and reserves four observed
 * slots in the parent. getItem returns the item last stored, or null before any has been set. The
 * static helpers either inflate jukebox_lyric_double_line_sentence through DataBindingUtil or bind
 * a view of it that is already inflated. They use the default binding component when none is
 * passed.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.tencent.blackkey.R;

public abstract class JukeboxLyricDoubleLineSentenceBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstLineText;
    @NonNull
    public final TextView secondLineText;
    @Bindable
    protected com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricDoubleLineViewModel item;

    protected JukeboxLyricDoubleLineSentenceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView firstLineText
        , TextView secondLineText
    ) {
        // The parent is given four observed slots, where the subclass registers the item's
        // sources.
        super(_bindingComponent, _root, 4);
        this.firstLineText = firstLineText;
        this.secondLineText = secondLineText;
    }
    public abstract void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricDoubleLineViewModel Item);
    @Nullable
    public com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricDoubleLineViewModel getItem() {
        // Not final, so a subclass may override how the item is read back.
        return item;
    }
    @NonNull
    private static JukeboxLyricDoubleLineSentenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static JukeboxLyricDoubleLineSentenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (JukeboxLyricDoubleLineSentenceBinding) DataBindingUtil.inflate(inflater, R.layout.jukebox_lyric_double_line_sentence, root, attachToRoot, component);
    }
    @NonNull
    private static JukeboxLyricDoubleLineSentenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    private static JukeboxLyricDoubleLineSentenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached from any parent, so no parent layout params are applied to the root.
        return (JukeboxLyricDoubleLineSentenceBinding) DataBindingUtil.inflate(inflater, R.layout.jukebox_lyric_double_line_sentence, null, false, component);
    }
    private static JukeboxLyricDoubleLineSentenceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    private static JukeboxLyricDoubleLineSentenceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from this layout and casts the base result to this type.
        return (JukeboxLyricDoubleLineSentenceBinding)bind(component, view, R.layout.jukebox_lyric_double_line_sentence);
    }
}
