/*
 * Declares the binding type for the single-line lyric layout. It holds the lyric text view and the
 * bindable item, and its inflate and bind overloads all resolve through DataBindingUtil with the
 * jukebox_lyric_single_line_sentence layout. Overloads without a component use DataBindingUtil's
 * default component. The concrete subclass supplies setItem and the change tracking behind it.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxLyricSingleLineViewModel;

public abstract class JukeboxLyricSingleLineSentenceBinding extends ViewDataBinding {
  @NonNull
  public final TextView lyricTextView;

  @Bindable
  protected JukeboxLyricSingleLineViewModel item;

  protected JukeboxLyricSingleLineSentenceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView lyricTextView) {
    // Four observable slots are reserved here whatever _localFieldCount holds, matching the item,
    // lineState, stateField and field value that the subclass registers.
    super(_bindingComponent, _root, 4);
    this.lyricTextView = lyricTextView;
  }

  /**
   * The implementation registers the item for change tracking and requests a rebind. Writing the
   * field directly would skip both, and the view would not refresh.
   */
  public abstract void setItem(@Nullable JukeboxLyricSingleLineViewModel item);

  @Nullable
  public JukeboxLyricSingleLineViewModel getItem() {
    return item;
  }

  @NonNull
  private static JukeboxLyricSingleLineSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static JukeboxLyricSingleLineSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, the parent only supplies layout parameters and the inflated root
    // comes back unattached.
    return DataBindingUtil.inflate(inflater, R.layout.jukebox_lyric_single_line_sentence, root, attachToRoot, bindingComponent);
  }

  @NonNull
  private static JukeboxLyricSingleLineSentenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static JukeboxLyricSingleLineSentenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // There is no parent here, so the root is inflated on its own and stays unattached.
    return DataBindingUtil.inflate(inflater, R.layout.jukebox_lyric_single_line_sentence, null, false, bindingComponent);
  }

  private static JukeboxLyricSingleLineSentenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static JukeboxLyricSingleLineSentenceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that was already inflated from this layout and casts the result to this type.
    return (JukeboxLyricSingleLineSentenceBinding)bind(bindingComponent, view, R.layout.jukebox_lyric_single_line_sentence);
  }
}
