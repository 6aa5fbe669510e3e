/*
 * Declares the typed binding for a text entry cell: an InputEditText paired with a TextView for a
 * count hint. It also holds the bindable FolderEditTitleViewModel, whose text and keyboard events
 * the subclass binds. Static helpers inflate the layout or attach to an existing view through
 * DataBindingUtil, and the subclass's setItem drives the updates.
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
import com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditTitleViewModel;
import com.tencent.blackkey.frontend.widget.InputEditText;

public abstract class FolderEditTitleInputCellBinding extends ViewDataBinding {
  /**
   * Current view model, set through the subclass's setItem and returned by getItem.
   */
  @Bindable
  protected FolderEditTitleViewModel mItem;

  @NonNull
  public final InputEditText titleInput;

  @NonNull
  public final TextView textNumHint;

  protected FolderEditTitleInputCellBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, InputEditText titleInput, TextView textNumHint) {
    // Reserves two observed slots: one for the view model and one for its text field.
    super(_bindingComponent, _root, 2);
    this.titleInput = titleInput;
    // Kept as a field so the subclass can wire the count hint to the input during a full binding
    // pass.
    this.textNumHint = textNumHint;
  }

  public abstract void setItem(@Nullable FolderEditTitleViewModel item);

  @Nullable
  public FolderEditTitleViewModel getItem() {
    return mItem;
  }

  @NonNull
  private static FolderEditTitleInputCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Shorthand that fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static FolderEditTitleInputCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With a parent and attachToRoot true, the inflated root is added to that parent and takes its
    // layout params.
    return DataBindingUtil.<FolderEditTitleInputCellBinding>inflate(inflater, R.layout.folder_edit_title_input_cell, root, attachToRoot, component);
  }

  @NonNull
  private static FolderEditTitleInputCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static FolderEditTitleInputCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached, with no parent.
    return DataBindingUtil.<FolderEditTitleInputCellBinding>inflate(inflater, R.layout.folder_edit_title_input_cell, null, false, component);
  }

  private static FolderEditTitleInputCellBinding bind(@NonNull View view) {
    // Binds a view that already holds this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  private static FolderEditTitleInputCellBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id selects the binding class to build, and the cast holds only for views inflated
    // from this layout.
    return (FolderEditTitleInputCellBinding)bind(component, view, R.layout.folder_edit_title_input_cell);
  }
}
